// Stand-in server that loads and runs the plugin (StubServer), written for LobbyTools' build and tests.
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;

public class StubServer implements Server {
    private static final String END = new String("end of input"); // compared by identity

    private final File file;
    private final List<String> console = new ArrayList<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final StubPluginManager events = new StubPluginManager(logger);
    private final StubScheduler scheduler = new StubScheduler(logger);
    private final JavaPluginLoader loader = new JavaPluginLoader(this);
    private final Map<String, StubPlayer> online = new LinkedHashMap<>();
    private final Map<String, StubPlayer> known = new HashMap<>();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private Plugin plugin;
    private boolean running = true;

    // Does not read standard input; see main.
    public StubServer(File plugin) {
        this.file = plugin;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord r) {
                print("[" + r.getLevel() + "] " + formatter.formatMessage(r));
                if (r.getThrown() != null) {
                    r.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        resetEnchantments();
        Bukkit.setServer(this);
    }

    // args[0]: the plugin jar. Runs 20 ticks a second; console lines come from standard input.
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8")); // keeps the § codes
        StubServer server = new StubServer(new File(args[0]));
        server.start();
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) {
                    queue.add(l);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            queue.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        int wait = 0;
        while (server.running) {
            Thread.sleep(50);
            server.tick(1);
            if (wait > 0 && --wait > 0) {
                continue;
            }
            for (String l; server.running && wait == 0 && (l = queue.poll()) != null; ) {
                try {
                    if (l == END) {
                        server.stop();
                    } else if (l.trim().startsWith("wait ")) {
                        wait = Integer.parseInt(l.trim().substring(5).trim()); // the next line waits
                    } else {
                        server.line(l);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        System.exit(0);
    }

    // Closes enchantment registration, then loads and enables the plugin.
    public void start() {
        Enchantment.stopAcceptingRegistrations();
        loadAndEnable();
    }

    public void stop() {
        disable();
        running = false;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
        }
    }

    public Plugin plugin() {
        return plugin;
    }

    // Online or last known.
    public StubPlayer player(String name) {
        return known.get(name);
    }

    // Every line the console printed, in order.
    public List<String> console() {
        return console;
    }

    // One console line: a server action, or a command.
    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "":
                break;
            case "join":
                join(w[1], new HashSet<>(Arrays.asList(w).subList(2, w.length)));
                break;
            case "quit":
                quit(online(w[1]));
                break;
            case "use":
                use(online(w[1]), Integer.parseInt(w[2]), w.length > 3 && w[3].equals("block"));
                break;
            case "click":
                click(online(w[1]), Integer.parseInt(w[2]), w.length < 4 ? ClickType.LEFT
                        : w[3].equals("right") ? ClickType.RIGHT : ClickType.SHIFT_LEFT);
                break;
            case "drop":
                drop(online(w[1]), Integer.parseInt(w[2]));
                break;
            case "place":
                place(online(w[1]), Integer.parseInt(w[2]));
                break;
            case "close":
                online(w[1]).closeInventory();
                break;
            case "show":
                show(online(w[1]));
                break;
            case "as":
                dispatch(online(w[1]), line.trim().split("\\s+", 3)[2]);
                break;
            case "wait":
                tick(Integer.parseInt(w[1]));
                break;
            case "reload":
                disable();
                loadAndEnable();
                print("Reload complete.");
                break;
            case "stop":
                stop();
                break;
            default:
                dispatch(consoleSender, line.trim());
        }
    }

    private void loadAndEnable() {
        try {
            plugin = loader.loadPlugin(file);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Could not load " + file, e);
            plugin = null;
            return;
        }
        loader.enablePlugin(plugin);
        cleanUpIfDisabled();
    }

    private void disable() {
        if (plugin != null && plugin.isEnabled()) {
            loader.disablePlugin(plugin);
            cleanUpIfDisabled();
        }
    }

    // Unregisters the listeners and cancels the tasks of a disabled plugin; its commands go with it.
    private void cleanUpIfDisabled() {
        if (!plugin.isEnabled()) {
            events.unregisterAll(plugin);
            scheduler.cancelTasks(plugin);
        }
    }

    private void dispatch(CommandSender sender, String text) {
        String[] words = text.split("\\s+");
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        PluginCommand command = plugin != null && plugin.isEnabled() ? ((JavaPlugin) plugin).getCommand(label) : null;
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), t);
        }
    }

    private void join(String name, Set<String> permissions) {
        StubPlayer p = new StubPlayer(this, name, permissions);
        online.put(name, p);
        known.put(name, p);
        PlayerJoinEvent e = new PlayerJoinEvent(p, "\u00A7e" + name + " joined the game");
        events.callEvent(e);
        if (e.getJoinMessage() != null) {
            print(e.getJoinMessage());
        }
    }

    private void quit(StubPlayer p) {
        p.closeInventory();
        PlayerQuitEvent e = new PlayerQuitEvent(p, "\u00A7e" + p.getName() + " left the game");
        events.callEvent(e);
        if (e.getQuitMessage() != null) {
            print(e.getQuitMessage());
        }
        online.remove(p.getName());
    }

    // Right-click with hotbar slot `slot` held; an empty hand in the air fires nothing.
    private void use(StubPlayer p, int slot, boolean block) {
        p.getInventory().setHeldItemSlot(slot);
        ItemStack item = p.getInventory().getItemInHand();
        if (item != null || block) {
            events.callEvent(new PlayerInteractEvent(p, block ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR, item));
        }
    }

    // Clicks a slot of the open menu, or of the player's inventory when none is open.
    private void click(StubPlayer p, int slot, ClickType type) {
        InventoryView view = p.getOpenInventory();
        Inventory top = view.getTopInventory();
        Inventory clicked = slot >= 0 && slot < top.getSize() ? top : null;
        InventoryClickEvent e = new InventoryClickEvent(view, clicked, slot, type);
        events.callEvent(e);
        // Only slots of the top inventory change here; a real server also moves items in the
        // bottom one. Every click type swaps the slot with the cursor here, while a real right
        // click takes half a stack and a shift-click moves the stack to the other inventory.
        if (!e.isCancelled() && clicked != null) {
            ItemStack item = clicked.getItem(slot);
            clicked.setItem(slot, p.getItemOnCursor());
            p.setItemOnCursor(item);
        }
    }

    private void drop(StubPlayer p, int slot) {
        ItemStack stack = p.getInventory().getItem(slot);
        if (stack == null) {
            return;
        }
        UUID id = UUID.randomUUID();
        ItemStack dropped = stack.clone();
        PlayerDropItemEvent e = new PlayerDropItemEvent(p, new Item() {
            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public ItemStack getItemStack() {
                return dropped;
            }
        });
        events.callEvent(e);
        if (!e.isCancelled()) {
            p.getInventory().setItem(slot, null);
        }
    }

    private void place(StubPlayer p, int slot) {
        ItemStack stack = p.getInventory().getItem(slot);
        if (stack == null) {
            return;
        }
        Material[] type = {stack.getType()};
        Block block = new Block() {
            @Override
            public Material getType() {
                return type[0];
            }

            @Override
            public void setType(Material material) {
                type[0] = material;
            }
        };
        BlockPlaceEvent e = new BlockPlaceEvent(block, stack, p);
        events.callEvent(e);
        if (!e.isCancelled()) {
            if (stack.getAmount() > 1) {
                stack.setAmount(stack.getAmount() - 1);
            } else {
                p.getInventory().setItem(slot, null);
            }
        }
    }

    private void show(StubPlayer p) {
        print(p.getName() + " inventory (held " + p.getInventory().getHeldItemSlot() + "):");
        showSlots(p.getInventory());
        InventoryView view = p.getOpenInventory();
        if (view.getTopInventory() != p.getInventory()) {
            print("menu \"" + view.getTitle() + "\":");
            showSlots(view.getTopInventory());
        }
        print("cursor: " + describe(p.getItemOnCursor()));
        List<String> unseen = new ArrayList<>();
        for (StubPlayer o : online.values()) {
            if (!p.canSee(o)) {
                unseen.add(o.getName());
            }
        }
        print("cannot see: " + (unseen.isEmpty() ? "none" : String.join(", ", unseen)));
        List<String> effects = new ArrayList<>();
        for (PotionEffect e : p.getActivePotionEffects()) {
            effects.add(e.getType().getName() + " " + e.getAmplifier());
        }
        print("effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        print("allowFlight=" + p.getAllowFlight() + " flying=" + p.isFlying());
    }

    private void showSlots(Inventory inventory) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                print("  " + i + ": " + describe(inventory.getItem(i)));
            }
        }
    }

    // material:data xamount "name" [lore] glow
    private static String describe(ItemStack item) {
        if (item == null) {
            return "none";
        }
        ItemMeta meta = item.getItemMeta();
        return item.getType() + ":" + item.getDurability() + " x" + item.getAmount()
                + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "")
                + (meta.hasLore() ? " " + meta.getLore() : "")
                + (meta.hasEnchants() ? " glow" : "");
    }

    private StubPlayer online(String name) {
        StubPlayer p = online.get(name);
        if (p == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return p;
    }

    private synchronized void print(String line) {
        console.add(line);
        System.out.println(line);
    }

    // A fresh JVM starts with no enchantments registered and registration open.
    private static void resetEnchantments() {
        try {
            Field byId = Enchantment.class.getDeclaredField("byId");
            byId.setAccessible(true);
            ((Map<?, ?>) byId.get(null)).clear();
            Field accepting = Enchantment.class.getDeclaredField("acceptingNew");
            accepting.setAccessible(true);
            accepting.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot copy; CraftBukkit returns a live view that cannot be modified.
        return new ArrayList<>(online.values());
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    @Override
    public PluginManager getPluginManager() {
        return events;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StubInventory(owner, size, title);
    }
}
