// Stand-in for the Minecraft server: loads one plugin jar and plays the typed lines the README lists.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/** Also the world and the console, which holds every permission. */
public class StandInServer implements Server, PluginManager, World, CommandSender {
    public final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    public final StandInPlayer steve = new StandInPlayer("Steve", new Location(this, 0, 64, 0, -90, 0));
    public final StandInEntity zombie = new StandInEntity("Zombie", new Location(this, 1, 64, 0, 90, 0));
    public final StandInEntity otherZombie = new StandInEntity("Zombie 2", new Location(this, 1, 64, 1.5, 90, 0));
    private final File pluginsFolder;
    private final PrintStream out;
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);
    private JavaPlugin plugin;

    private record Handler(Listener listener, Method method, EventHandler annotation) {}

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.say("Error: " + e);
            }
        }
        server.stop();
    }

    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(label -> commands.put((String) label, new PluginCommand()));
        plugin.init(name, new File(pluginsFolder, name), commands);
        plugin.onEnable();
        say("Enabled " + name);
    }

    public void stop() {
        plugin.onDisable();
        say("Disabled " + plugin.getName());
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "op" -> {
                steve.op = true;
                say("Steve op: true");
            }
            case "right-click" -> callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
            case "fall" -> {
                steve.onGround = false;
                steve.fallDistance = Float.parseFloat(words[1]);
                callEvent(new PlayerMoveEvent(steve));
            }
            case "land" -> {
                steve.onGround = true;
                callEvent(new PlayerMoveEvent(steve));
                if (steve.fallDistance > 3) damage(steve, new EntityDamageEvent(steve, DamageCause.FALL, steve.fallDistance - 3));
                steve.fallDistance = 0;
            }
            case "hit" -> {
                ItemStack held = steve.getItemInMainHand();
                // Only the bare 1 plus the held item's ATTACK_DAMAGE modifiers is counted here,
                // unlike the game, which also adds enchantments such as sharpness and critical
                // hits.
                double damage = 1 + (held == null || !held.hasItemMeta() ? 0 : held.getItemMeta().getAttributeModifiers()
                        .get(Attribute.ATTACK_DAMAGE).stream().mapToDouble(AttributeModifier::getAmount).sum());
                damage(zombie, new EntityDamageByEntityEvent(steve, zombie, DamageCause.ENTITY_ATTACK, damage));
            }
            case "craft" -> craft(Arrays.copyOfRange(words, 1, 10));
            case "hand" -> say("Steve holds " + steve.getItemInMainHand());
            default -> {
                String label = words[0].replaceFirst("^/", "");
                PluginCommand command = commands.get(label);
                if (command == null) say("Unknown command: " + label);
                else command.getExecutor().onCommand(words[0].startsWith("/") ? steve : this, command, label,
                        Arrays.copyOfRange(words, 1, words.length));
            }
        }
        if (!particles.isEmpty()) say("particles " + particles);
        particles.clear();
    }

    void say(String line) { out.println(line); }
    @Override public void sendMessage(String message) { say("[console] " + message); }
    @Override public boolean hasPermission(String permission) { return true; }

    private void damage(StandInEntity entity, EntityDamageEvent event) {
        callEvent(event);
        if (!event.isCancelled()) entity.health = Math.max(0, entity.health - event.getDamage());
        say(entity + (event.isCancelled() ? " is spared " : " takes ") + event.getCause() + " damage " + event.getDamage()
                + ", health " + entity.health);
    }

    private void craft(String[] names) {
        for (ShapedRecipe recipe : recipes.values()) {
            String[] rows = recipe.getShape();
            boolean matches = true;
            // The shape is matched only from the grid's top-left corner and unmirrored, unlike the
            // game, which also accepts it shifted or mirrored.
            for (int i = 0; i < 9; i++) {
                int row = i / 3, column = i % 3;
                ItemStack wanted = row < rows.length && column < rows[row].length()
                        ? recipe.getIngredientMap().get(rows[row].charAt(column)) : null;
                matches &= Material.valueOf(names[i]) == (wanted == null ? Material.AIR : wanted.getType());
            }
            if (matches) {
                ItemStack result = recipe.getResult();
                steve.addItem(result);
                say("Steve crafts " + result.getType());
                return;
            }
        }
        say("No recipe matches");
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) handlers.add(new Handler(listener, method, annotation));
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    }

    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            if (handler.annotation().ignoreCancelled() && event.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                // A failing handler throws here and the later handlers never run, unlike Bukkit,
                // which logs the error and goes on.
                throw new IllegalStateException("Could not pass " + event, e);
            }
        }
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location at, double x, double y, double z) {
        // Only these three entities are checked, by position alone, unlike the server, which tests
        // each entity's bounding box.
        return List.<Entity>of(steve, zombie, otherZombie).stream().filter(entity -> {
            Location location = entity.getLocation();
            return Math.abs(location.getX() - at.getX()) <= x && Math.abs(location.getY() - at.getY()) <= y
                    && Math.abs(location.getZ() - at.getZ()) <= z;
        }).toList();
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double x, double y, double z, double extra) {
        // Particles are only tallied by type, which run prints and clears; location, offsets and
        // extra are ignored.
        particles.merge(particle, count, Integer::sum);
    }

    @Override public List<Player> getPlayers() { return List.of(steve); }

    public class StandInEntity implements LivingEntity {
        private final String name;
        private final UUID id = UUID.randomUUID();
        private final Location location;
        public Vector velocity;
        public double health = 20;
        public float fallDistance;
        public boolean onGround = true;

        StandInEntity(String name, Location location) {
            this.name = name;
            this.location = location;
        }

        @Override public Location getLocation() { return location.clone(); }
        @Override public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

        @Override
        public void setVelocity(Vector velocity) {
            this.velocity = velocity;
            say(name + " velocity " + velocity);
        }

        @Override public UUID getUniqueId() { return id; }
        @Override public boolean isOnGround() { return onGround; }
        @Override public float getFallDistance() { return fallDistance; }
        @Override public void setFallDistance(float distance) { fallDistance = distance; }
        @Override public String toString() { return name; }
    }

    public class StandInPlayer extends StandInEntity implements Player, PlayerInventory {
        public final ItemStack[] slots = new ItemStack[36];
        public boolean op;

        StandInPlayer(String name, Location location) { super(name, location); }
        @Override public PlayerInventory getInventory() { return this; }
        /**
         * An empty hand gives null here, unlike the server, which gives an AIR stack.
         */
        @Override public ItemStack getItemInMainHand() { return slots[0]; }

        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                // Each item takes the first empty slot whole, without stacking onto matching items
                // as the server does.
                int slot = Arrays.asList(slots).indexOf(null);
                if (slot < 0) left.put(i, items[i]);
                else slots[slot] = items[i].clone();
            }
            return left;
        }

        @Override public boolean hasPermission(String permission) { return op; }
        @Override public void sendMessage(String message) { say("[" + this + "] " + message); }
        @Override public void sendActionBar(String message) { say("[" + this + " action bar] " + message); }
        @Override public void playSound(Location location, Sound sound, float volume, float pitch) { say("[" + this + " hears] " + sound); }
    }
}
