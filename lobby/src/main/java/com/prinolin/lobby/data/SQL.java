/*
 * Keeps each player's lobby settings in the MySQL table LobbyTools_data, one row per UUID, with
 * every value stored as text. The single instance comes from get() and reads its login details
 * from the plugin config when it is first built, so Hub.ins must be set before the first call.
 * openConnection must succeed before any other method runs, because every query uses the static
 * connection it stores; it also starts a repeating query on that connection. newTables creates the
 * table, createUser makes sure a row exists, each set method writes one column and each get method
 * reads one column back with a fallback.
 */
package com.prinolin.lobby.data;

import com.prinolin.lobby.Hub;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SQL {

	/**
	 * Set to true only after DriverManager returns a connection, and reset to false when a
	 * connection attempt fails.
	 */
	public boolean isConnect = false;
	private static SQL instance;
	/**
	 * Static, so every caller of getConnection shares it whichever instance opened it; it stays
	 * null until an open succeeds.
	 */
	private static Connection con;

	/**
	 * These are read once, when get() first builds the instance, so config changes made later are
	 * not picked up.
	 */
	private final String username = Hub.ins.getConfig().getString("MySQL.username");
	private final String password = Hub.ins.getConfig().getString("MySQL.password");
	private final String hostname = Hub.ins.getConfig().getString("MySQL.host");
	private final Integer port = Hub.ins.getConfig().getInt("MySQL.port");
	private final String database = Hub.ins.getConfig().getString("MySQL.database");

	/**
	 * Builds the instance lazily on the first call and hands back that same object on every later
	 * call.
	 */
	public static SQL get() {
		if (instance == null)
			instance = new SQL();
		return instance;
	}

	public static Connection getConnection() {
		return con;
	}

	public void openConnection() {
		String URL = "jdbc:mysql://" + hostname + ":" + port + "/" + database;
		try {
			con = DriverManager.getConnection(URL, username, password);

			isConnect = true;
			Bukkit.getLogger().info("[LobbyTools] Data SQL Connected Successfully!");
			// Runs only on success, and each successful open schedules one more repeating task.
			updateConnection();
		} catch (SQLException e) {
			isConnect = false;
			Bukkit.getLogger().info("[LobbyTools] Data SQL Failed during connecting to MySQL!");
			Bukkit.getLogger().info("[LobbyTools] Please, check your MySQL config and fix this");
		}
	}

	/**
	 * Expects openConnection to have stored a connection already.
	 */
	public void closeConnection() {
		try {
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void updateConnection() {
		// Every 600 ticks (30 seconds at the usual 20 ticks per second), with the same delay
		// before the first run, a task off the main thread runs a small query on whatever
		// connection is current. The table must already exist, so newTables should have run first.
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(Hub.ins, new Runnable() {
			@Override
			public void run() {
				Connection connection = getConnection();
				try {
					PreparedStatement keepAlive = connection.prepareStatement("SELECT 1 FROM `LobbyTools_data`");
					keepAlive.executeQuery();
					keepAlive.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}, 600L, 600L);
	}

	public void newTables() {
		Statement statement = null;
		Connection connection = getConnection();
		try {
			// The column order set here (uuid, name, players, speed, jump, fly) is the order every
			// six-value INSERT below relies on.
			statement = connection.createStatement();
			// Create Table -> data
			statement.executeUpdate(
					"CREATE TABLE IF NOT EXISTS `LobbyTools_data`(`uuid` VARCHAR(60), `name` VARCHAR(60), `players` VARCHAR(60), `speed` VARCHAR(60), `jump` VARCHAR(60), `fly` VARCHAR(60))");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	// DATA Table

	public void createUser(Player player) {
		// Looks up the row by UUID. If there is none, it inserts defaults ("all" and three "false"
		// strings); if there is one, it only refreshes the stored name, so saved settings survive
		// a rejoin.
		try {
			PreparedStatement statement = getConnection()
					.prepareStatement("SELECT * FROM `LobbyTools_data` WHERE `uuid` = ? LIMIT 1;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet res = statement.getResultSet();
			if (!res.next()) {
				// The six values go in the table's column order, because the INSERT gives no
				// column list.
				PreparedStatement statement2 = getConnection().prepareStatement("INSERT INTO `LobbyTools_data` VALUES (?, ?, ?, ?, ?, ?)");
				statement2.setString(1, player.getUniqueId().toString());
				statement2.setString(2, player.getName());
				statement2.setString(3, "all");
				statement2.setString(4, "false");
				statement2.setString(5, "false");
				statement2.setString(6, "false");
				statement2.executeUpdate();
				statement2.close();
			} else {
				// The name is the only column updated here, so a player who changed name keeps
				// their settings.
				PreparedStatement statement2 = getConnection().prepareStatement("UPDATE `LobbyTools_data` SET `name` = ? WHERE `uuid` = ? LIMIT 1;");
				statement2.setString(1, player.getName());
				statement2.setString(2, player.getUniqueId().toString());
				statement2.executeUpdate();
				statement2.close();
			}
			res.close();
			statement.close();
		} catch (SQLException ec) {
			ec.printStackTrace();
		}
	}

	/**
	 * Works like createUser, but writes s into players. A missing row is created with s there and
	 * defaults everywhere else; an existing row has only players replaced.
	 */
	public void setPlayers(Player player, String s) {
		try {
			PreparedStatement statement = getConnection()
					.prepareStatement("SELECT * FROM `LobbyTools_data` WHERE `uuid` = ? LIMIT 1;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet res = statement.getResultSet();
			// Without this insert branch, an UPDATE on a player with no row would change nothing
			// and the value would be lost.
			if (!res.next()) {
				PreparedStatement statement2 = getConnection().prepareStatement("INSERT INTO `LobbyTools_data` VALUES (?, ?, ?, ?, ?, ?)");
				statement2.setString(1, player.getUniqueId().toString());
				statement2.setString(2, player.getName());
				statement2.setString(3, s);
				statement2.setString(4, "false");
				statement2.setString(5, "false");
				statement2.setString(6, "false");
				statement2.executeUpdate();
				statement2.close();
			} else {
				PreparedStatement statement2 = getConnection()
						.prepareStatement("UPDATE `LobbyTools_data` SET `players` = ? WHERE `uuid` = ? LIMIT 1;");
				statement2.setString(1, s);
				statement2.setString(2, player.getUniqueId().toString());
				statement2.executeUpdate();
				statement2.close();
			}
			res.close();
			statement.close();
		} catch (SQLException ec) {
			ec.printStackTrace();
		}
	}

	/**
	 * Same pattern as setPlayers for the speed column. Callers pass the text to store, such as
	 * "true" or "false", matching the "false" default.
	 */
	public void setSpeed(Player player, String s) {
		try {
			PreparedStatement statement = getConnection()
					.prepareStatement("SELECT * FROM `LobbyTools_data` WHERE `uuid` = ? LIMIT 1;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet res = statement.getResultSet();
			if (!res.next()) {
				PreparedStatement statement2 = getConnection().prepareStatement("INSERT INTO `LobbyTools_data` VALUES (?, ?, ?, ?, ?, ?)");
				statement2.setString(1, player.getUniqueId().toString());
				statement2.setString(2, player.getName());
				statement2.setString(3, "all");
				statement2.setString(4, s);
				statement2.setString(5, "false");
				statement2.setString(6, "false");
				statement2.executeUpdate();
				statement2.close();
			} else {
				PreparedStatement statement2 = getConnection()
						.prepareStatement("UPDATE `LobbyTools_data` SET `speed` = ? WHERE `uuid` = ? LIMIT 1;");
				statement2.setString(1, s);
				statement2.setString(2, player.getUniqueId().toString());
				statement2.executeUpdate();
				statement2.close();
			}
			res.close();
			statement.close();
		} catch (SQLException ec) {
			ec.printStackTrace();
		}
	}

	/**
	 * Same pattern for the jump column: the value goes in the fifth position on insert, or
	 * replaces only jump on update.
	 */
	public void setJump(Player player, String s) {
		try {
			PreparedStatement statement = getConnection()
					.prepareStatement("SELECT * FROM `LobbyTools_data` WHERE `uuid` = ? LIMIT 1;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet res = statement.getResultSet();
			if (!res.next()) {
				PreparedStatement statement2 = getConnection().prepareStatement("INSERT INTO `LobbyTools_data` VALUES (?, ?, ?, ?, ?, ?)");
				statement2.setString(1, player.getUniqueId().toString());
				statement2.setString(2, player.getName());
				statement2.setString(3, "all");
				statement2.setString(4, "false");
				statement2.setString(5, s);
				statement2.setString(6, "false");
				statement2.executeUpdate();
				statement2.close();
			} else {
				PreparedStatement statement2 = getConnection()
						.prepareStatement("UPDATE `LobbyTools_data` SET `jump` = ? WHERE `uuid` = ? LIMIT 1;");
				statement2.setString(1, s);
				statement2.setString(2, player.getUniqueId().toString());
				statement2.executeUpdate();
				statement2.close();
			}
			res.close();
			statement.close();
		} catch (SQLException ec) {
			ec.printStackTrace();
		}
	}

	/**
	 * Same pattern for the fly column: the value goes in the sixth position on insert, or replaces
	 * only fly on update.
	 */
	public void setFly(Player player, String s) {
		try {
			PreparedStatement statement = getConnection()
					.prepareStatement("SELECT * FROM `LobbyTools_data` WHERE `uuid` = ? LIMIT 1;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet res = statement.getResultSet();
			if (!res.next()) {
				PreparedStatement statement2 = getConnection().prepareStatement("INSERT INTO `LobbyTools_data` VALUES (?, ?, ?, ?, ?, ?)");
				statement2.setString(1, player.getUniqueId().toString());
				statement2.setString(2, player.getName());
				statement2.setString(3, "all");
				statement2.setString(4, "false");
				statement2.setString(5, "false");
				statement2.setString(6, s);
				statement2.executeUpdate();
				statement2.close();
			} else {
				PreparedStatement statement2 = getConnection()
						.prepareStatement("UPDATE `LobbyTools_data` SET `fly` = ? WHERE `uuid` = ? LIMIT 1;");
				statement2.setString(1, s);
				statement2.setString(2, player.getUniqueId().toString());
				statement2.executeUpdate();
				statement2.close();
			}
			res.close();
			statement.close();
		} catch (SQLException ec) {
			ec.printStackTrace();
		}
	}

	/**
	 * Gives "all" when no row matches or the query throws, so callers always get a string back
	 * from a missing record.
	 */
	public String getPlayers(Player player) {
		String x = "all";
		Connection connection = getConnection();
		try {
			// This check runs only when the JVM has assertions enabled.
			assert connection != null;
			PreparedStatement statement = connection.prepareStatement("SELECT `players` FROM `LobbyTools_data` WHERE `uuid` = ?;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet rs = statement.getResultSet();
			// Closing the statement on the next line also closes this result set under JDBC rules.
			x = rs.next() ? rs.getString("players") : "all";
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return x;
	}

	/**
	 * Reads the text in the speed column through the driver's boolean conversion and falls back to
	 * false when there is no row or an SQLException occurs.
	 */
	public boolean getSpeed(Player player) {
		Boolean x = false;
		Connection connection = getConnection();
		try {
			assert connection != null;
			PreparedStatement statement = connection.prepareStatement("SELECT `speed` FROM `LobbyTools_data` WHERE `uuid` = ?;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet rs = statement.getResultSet();
			// The Boolean is unboxed on return; it can never be null because both branches give a
			// value.
			x = rs.next() ? rs.getBoolean("speed") : false;
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return x;
	}

	/**
	 * Same as getSpeed for the jump column: false when the row is missing or the query fails.
	 */
	public boolean getJump(Player player) {
		Boolean x = false;
		Connection connection = getConnection();
		try {
			assert connection != null;
			PreparedStatement statement = connection.prepareStatement("SELECT `jump` FROM `LobbyTools_data` WHERE `uuid` = ?;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet rs = statement.getResultSet();
			x = rs.next() ? rs.getBoolean("jump") : false;
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return x;
	}

	/**
	 * Same as getSpeed for the fly column: false when the row is missing or the query fails.
	 */
	public boolean getFly(Player player) {
		Boolean x = false;
		Connection connection = getConnection();
		try {
			assert connection != null;
			PreparedStatement statement = connection.prepareStatement("SELECT `fly` FROM `LobbyTools_data` WHERE `uuid` = ?;");
			statement.setString(1, player.getUniqueId().toString());
			statement.executeQuery();
			ResultSet rs = statement.getResultSet();
			x = rs.next() ? rs.getBoolean("fly") : false;
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return x;
	}

	/**
	 * Gives the flag set by the last openConnection call, so it reports whether the most recent
	 * attempt succeeded.
	 */
	public boolean isConnect() {
		return isConnect;
	}

}
