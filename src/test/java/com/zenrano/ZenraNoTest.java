/*
 * Drives the ZenraNo plugin from target/classes through StandInServer's typed lines and checks
 * what the server prints: crafting, the sword handed out, the smash and reload commands, dashing,
 * and fall-based smash damage. Each test starts a fresh server over an empty temporary plugins
 * folder and types /zenrano as Steve, which puts the sword in slot 0, the main hand, before the
 * test body runs. type drops earlier output first, so each check sees only the text its own lines
 * printed.
 */
package com.zenrano;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class ZenraNoTest {

    /**
     * After the word craft, nine names fill the 3x3 grid row by row, spelling the default N O N /
     * D B D / N O N shape with the letters used in reloadWith.
     */
    private static final String SWORD_GRID = "craft NETHERITE_INGOT OBSIDIAN NETHERITE_INGOT DRAGON_BREATH BONE_BLOCK"
            + " DRAGON_BREATH NETHERITE_INGOT OBSIDIAN NETHERITE_INGOT";

    @TempDir
    Path plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // The constructor points Bukkit's static methods at this server, replacing the one from
        // the previous test.
        server = new StandInServer(plugins.toFile(), new PrintStream(out, true, UTF_8));
        server.load(new File("target/classes"));
        type("/zenrano");
    }

    private String type(String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString(UTF_8);
    }

    private void says(String expected, String... lines) {
        String said = type(lines);
        assertTrue(said.contains(expected), said);
    }

    private void reloadWith(long cooldownMs, String shape) throws Exception {
        // The shape goes inside a YAML flow list, so "NNN, NDN, NNN" makes three rows; all four
        // ingredient letters are listed whether or not the shape uses them.
        Files.writeString(plugins.resolve("ZenraNo/config.yml"), "dash-cooldown-ms: " + cooldownMs + "\nrecipe: {shape: ["
                + shape + "], ingredients: {N: NETHERITE_INGOT, O: OBSIDIAN, D: DRAGON_BREATH, B: BONE_BLOCK}}");
        says("[console] §aZenraNo config reloaded successfully.", "zenrano reload");
    }

    @Test
    void enablesAndDisablingRemovesTheRecipe() {
        says("Steve crafts NETHERITE_SWORD", SWORD_GRID);
        // stop runs the plugin's onDisable, and the same grid then matching nothing shows the
        // recipe was removed.
        server.stop();
        says("No recipe matches", SWORD_GRID);
    }

    @Test
    void givesTheSwordToPlayersOnly() {
        assertTrue(type("hand").matches("(?s)Steve holds NETHERITE_SWORD §4§lZenraNo\n.*Smash §dI,.*\\{sharpness=5, unbreaking=3, mending=1}"
                + ".*damage ADD_NUMBER 9.0 mainhand.*speed ADD_NUMBER -2.4 mainhand.*unbreakable true, \\[HIDE_ATTRIBUTES,"
                + " HIDE_UNBREAKABLE]\n  data \\{zenrano:zenrano_sword=1, zenrano:smash_level=1}\n"));
        assertEquals("[console] §cOnly players can use this command.\n", type("zenrano"));
    }

    @Test
    void setsTheSmashLevelOfTheHeldSword() {
        says("§5§lSmash §dset to level §e4", "op Steve", "/zenrano smash 4");
        assertTrue(type("hand").matches("(?s).*§5§lSmash §dIV,.*zenrano:smash_level=4.*"));
        // The 42.0 is the bare 1 plus the sword's 9, making 10, plus a 32 bonus for a 5-block fall
        // at level 4, against a 20 bonus at level 1 in the tests below.
        says("damage 42.0", "fall 5", "hit");
    }

    @Test
    void refusesEachWrongSmashCommand() {
        says("§cYou don't have permission.", "/zenrano smash 2");
        says("§cOnly players can use this command.", "zenrano smash 2");
        says("§cInvalid level. Use 1-5.", "op Steve", "/zenrano smash x");
        // Each out-of-range level prints one "must be between" message, so splitting the joint
        // output gives three pieces.
        assertEquals(3, type("/zenrano smash 0", "/zenrano smash 6").split("must be between").length);
        server.steve.slots[0] = null;
        says("§cYou must be holding a ZenraNo sword.", "/zenrano smash 2");
    }

    @Test
    void reloadRereadsTheConfigForTheConsoleAndOps() throws Exception {
        reloadWith(500, "NNN, NDN, NNN");
        says("No recipe matches", SWORD_GRID);
        // The shape uses neither O nor B: those keys are skipped.
        says("Steve crafts", "craft " + "NETHERITE_INGOT ".repeat(4) + "DRAGON_BREATH " + "NETHERITE_INGOT ".repeat(4));
        says("§cYou don't have permission to reload ZenraNo.", "/zenrano reload");
        says("[Steve] §aZenraNo config reloaded successfully.", "op Steve", "/zenrano reload");
    }

    @Test
    void craftsTheSwordAndFallsBackToTheDefaultShape() throws Exception {
        says("Steve holds NETHERITE_SWORD §4§lZenraNo", SWORD_GRID, "hand");
        // A shape of only two rows is not used and the default shape comes back, so the standard
        // grid still crafts.
        reloadWith(500, "NNN, NDN");
        says("Steve crafts", SWORD_GRID);
    }

    @Test
    void dashesForwardOnlyWithTheSwordInTheMainHand() {
        server.callEvent(new PlayerInteractEvent(server.steve, Action.RIGHT_CLICK_AIR, EquipmentSlot.OFF_HAND));
        assertNull(server.steve.velocity);
        // At yaw -90 and pitch 0, getDirection gives (1, 0, 0); the dash is 1.20 along it plus
        // 0.18 upward.
        assertEquals("Steve velocity (1.20, 0.18, 0.00)\n[Steve hears] ENTITY_ENDERMAN_TELEPORT\n"
                + "[Steve action bar] §c» §eDashing! §c«\n", type("right-click"));
        server.steve.slots[0] = null;
        assertEquals("", type("right-click"));
    }

    @Test
    void dashCooldownComesFromTheConfigAndExpires() throws Exception {
        reloadWith(60000, "NON, DBD, NON");
        // The second click falls inside the 60000 ms cooldown, and the time left is shown in
        // seconds to one decimal: 60.0 or 59.x, depending on the time between the clicks.
        assertTrue(type("right-click", "right-click").matches("(?s).*\\[Steve action bar] §cDash on cooldown! §e(60\\.0|59\\.\\d)s\n"));
        reloadWith(0, "NON, DBD, NON");
        says("Dashing!", "right-click");
    }

    @Test
    void smashAttackPushesTheOthersAndSparesTheNextFallDamageOnce() {
        // Only Zombie 2 is pushed, not the attacker or the struck Zombie. The hit does the base 10
        // plus a 20 bonus for 5 blocks, taking the Zombie's 20 health to 0.
        assertEquals("Zombie 2 velocity (0.00, 0.72, 1.20)\n[Steve hears] ITEM_MACE_SMASH_GROUND_HEAVY\n[Steve hears] ENTITY_GENERIC_EXPLODE\n"
                + "[Steve action bar] §4§l⚡ SMASH ATTACK! §c+20.0 damage\nZombie takes ENTITY_ATTACK damage 30.0, health 0.0\n"
                + "particles {EXPLOSION=24, SWEEP_ATTACK=8}\n", type("fall 5", "hit"));
        // The smash protects the next landing once: a 5-block fall would cost 5 - 3 = 2, and that
        // damage is cancelled.
        says("Steve is spared FALL damage 2.0", "fall 5", "land");
        says("Steve takes FALL damage 2.0, health 18.0", "fall 5", "land");
        says("Steve takes FALL damage 2.0", "fall 5", "hit", "land", "fall 5", "land");
        EntityDamageByEntityEvent protectedHit = new EntityDamageByEntityEvent(server.steve, server.zombie,
                EntityDamageEvent.DamageCause.ENTITY_ATTACK, 10);
        protectedHit.setCancelled(true);
        type("fall 5");
        server.callEvent(protectedHit);
        // A hit that is already cancelled keeps its 10 after a 5-block fall, so no smash bonus is
        // added to it.
        assertEquals(10, protectedHit.getDamage());
    }

    @Test
    void maceBonusGrowsByTierFromOneAndAHalfBlocks() {
        // Entries pair by index: a fall of 1.4 adds nothing, 1.5 adds 7.5, 5 adds 20 and 10 adds
        // 30 to the base 10, and land resets the fall distance each time.
        String[] damage = {"10.0", "17.5", "30.0", "40.0"}, falls = {"1.4", "1.5", "5", "10"};
        for (int i = 0; i < falls.length; i++) says("ENTITY_ATTACK damage " + damage[i] + ",", "fall " + falls[i], "hit", "land");
    }

    @Test
    void eachHitUsesThePeakFallOnceOnly() {
        // The first hit uses the peak fall of 5, for 30, even though the last fall was only 2. The
        // second hit gets no bonus, 10, although Steve has not landed.
        assertTrue(type("fall 5", "fall 2", "hit", "hit").matches("(?s).*damage 30\\.0.*damage 10\\.0.*"));
    }
}
