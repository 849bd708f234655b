/*
 * Holds one player's lobby settings in memory: a players string plus speed, jump and fly toggles,
 * tied to the player's UUID.
 */
package com.prinolin.lobby.data;

import java.util.UUID;

public class SPlayer {

	
	private UUID uuid;
	/**
	 * Starts at the same defaults that SQL.createUser and YML.createData write for a new player,
	 * so a fresh object matches a fresh record.
	 */
	private String players = "all";

    private boolean speed = false;
    private boolean jump = false;
    private boolean fly = false;

	
	public SPlayer(UUID uuid)
	{
		this.setUuid(uuid);
	}

	// Get & Set ->
	
	public String getPlayers() {
		return players;
	}

	public void setPlayers(String players) {
		this.players = players;
	}

	public boolean isSpeed() {
		return speed;
	}

	public void setSpeed(boolean speed) {
		this.speed = speed;
	}

	public boolean isJump() {
		return jump;
	}

	public void setJump(boolean jump) {
		this.jump = jump;
	}

	public boolean isFly() {
		return fly;
	}

	public void setFly(boolean fly) {
		this.fly = fly;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
	
}
