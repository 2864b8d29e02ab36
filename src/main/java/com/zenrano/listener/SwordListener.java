/*
 * A Bukkit listener that gives one sword two abilities: a right-click forward dash limited by a
 * per-player cooldown, and a mace-like smash that adds damage based on how far the attacker fell.
 * Movement events record each airborne player's peak fall distance. A hit with the sword reads
 * that peak and then clears it. A smash also flags the attacker so that their next fall-damage
 * event is cancelled, pushes nearby living entities outward and draws particles. All state is kept
 * in per-player collections keyed by UUID.
 */
package com.zenrano.listener;

import com.zenrano.ZenraNoPlugin;
import com.zenrano.item.ZenraNoSword;
import com.zenrano.libs.com.cryptomorin.xseries.XSound;
import com.zenrano.libs.com.cryptomorin.xseries.particles.XParticle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class SwordListener implements Listener {

    private final ZenraNoPlugin plugin;
    private final ZenraNoSword swordUtil;

    // Dash tracking
    private final Map<UUID, Long> dashCooldowns = new HashMap<>();

    // Mace-style fall tracking: records peak fall distance while airborne
    private final Map<UUID, Float> maxFallDistance = new HashMap<>();
    // After a smash, cancel the player's next fall damage
    private final Set<UUID> cancelNextFallDamage = new HashSet<>();

    private static final double DASH_DISTANCE = 3.0;
    /**
     * A hit only counts as a smash when the recorded fall peak is at least this many blocks; the
     * comparison is inclusive, so exactly 1.5 qualifies.
     */
    private static final double FALL_DAMAGE_MIN_BLOCKS = 1.5;

    // Shockwave
    private static final double SMASH_SHOCKWAVE_RADIUS = 2.5;
    /**
     * Used both as the half-extent of the nearby-entity box query and as the radius of the
     * particle ring.
     */
    private static final double SMASH_KNOCKBACK_STRENGTH = 1.2;

    public SwordListener(ZenraNoPlugin plugin) {
        this.plugin = plugin;
        // The sword helper is fetched once here, so the plugin must have created it before this
        // listener is constructed.
        this.swordUtil = plugin.getZenraNoSword();
    }

    private long getDashCooldown() {
        // Read on every right click, so a cooldown changed in the config applies to the next dash.
        return plugin.getConfigManager().getDashCooldownMs();
    }

    // -------------------------------------------------------------------------
    // Fall tracking
    // -------------------------------------------------------------------------

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (player.isOnGround()) {
            // Landing discards the peak, so a later hit made while standing cannot reuse an old
            // fall.
            maxFallDistance.remove(player.getUniqueId());
            // The smash flag is only dropped once fall distance is also zero, which leaves it in
            // place until the landing's fall-damage event has had its chance to consume it.
            if (player.getFallDistance() == 0) cancelNextFallDamage.remove(player.getUniqueId());
            return;
        }

        float fallDist = player.getFallDistance();
        if (fallDist > 0) {
            // merge keeps the largest reading; readings of 0.5, 2.0 and then 1.8 leave 2.0 stored.
            maxFallDistance.merge(player.getUniqueId(), fallDist, Math::max);
        }
    }

    // Cancel the player's own landing fall damage if they just smashed
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.FALL) return;
        // remove() returns true only once, so exactly one fall-damage event is cancelled per
        // smash. If the player lands without taking fall damage, onPlayerMove clears the flag.
        if (cancelNextFallDamage.remove(player.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    // -------------------------------------------------------------------------
    // Right-click dash
    // -------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent event) {
        // Off-hand interact events are ignored, so one click triggers at most one dash.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (!swordUtil.isZenraNo(item)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long cooldown = getDashCooldown();
        Long lastDash = dashCooldowns.get(uuid);
        // For example, with a 3000 ms cooldown and a dash 1000 ms ago, the remaining 2000 ms shows
        // as "2.0s". The timestamp is only written on a successful dash, so clicking during the
        // cooldown does not extend it.
        if (lastDash != null && now - lastDash < cooldown) {
            long remaining = cooldown - (now - lastDash);
            player.sendActionBar("§cDash on cooldown! §e" + String.format("%.1f", remaining / 1000.0) + "s");
            return;
        }
        dashCooldowns.put(uuid, now);
        // Cancelling stops the click's normal use, such as interacting with a block.
        event.setCancelled(true);

        // Forward lunge in facing direction
        Vector dir = player.getLocation().getDirection().normalize();
        // The vertical part is replaced after normalizing. Looking level north gives (0, 0.15,
        // -1), which becomes (0, 0.18, -1.2) after the multiply. Looking steeply down leaves
        // little horizontal push.
        dir.setY(0.15);
        dir.multiply(1.2);
        player.setVelocity(dir);

        XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(s -> s.play(player));
        player.sendActionBar("§c» §eDashing! §c«");
    }

    // -------------------------------------------------------------------------
    // Smash attack on hit
    // -------------------------------------------------------------------------

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;

        ItemStack item = attacker.getInventory().getItemInMainHand();
        if (!swordUtil.isZenraNo(item)) return;

        Entity victim = event.getEntity();
        if (!(victim instanceof LivingEntity)) return;

        UUID uuid = attacker.getUniqueId();
        // Falls back to the live fall distance when no move event has stored a peak for this
        // player.
        float fallDist = maxFallDistance.getOrDefault(uuid, attacker.getFallDistance());

        if (fallDist >= FALL_DAMAGE_MIN_BLOCKS) {
            int smashLevel = swordUtil.getSmashLevel(item);
            double bonus = calculateMaceDamage(fallDist, smashLevel);
            // The bonus is added on top of whatever damage the event already carries, including
            // vanilla weapon damage and earlier listeners' changes.
            event.setDamage(event.getDamage() + bonus);

            // Cancel the player's own fall damage and reset their fall distance
            cancelNextFallDamage.add(uuid);
            // Zeroing the fall distance means the landing's damage counts only the drop after the
            // hit, and the flag set above cancels that one event.
            attacker.setFallDistance(0f);

            // Shockwave AOE centered on the hit location
            applySmashShockwave(attacker, victim.getLocation());

            XSound.matchXSound("ITEM_MACE_SMASH_GROUND_HEAVY").ifPresent(s -> s.play(attacker));
            XSound.matchXSound("ENTITY_GENERIC_EXPLODE").ifPresent(s -> s.play(victim.getLocation()));
            attacker.sendActionBar("§4§l⚡ SMASH ATTACK! §c+" + String.format("%.1f", bonus) + " damage");
        }

        // Cleared on every ZenraNo hit, smash or not, so one fall peak can only feed a single
        // hit.
        maxFallDistance.remove(uuid);
    }

    // -------------------------------------------------------------------------
    // Damage formula:
    //   0–3 blocks:  4 × dist
    //   3–8 blocks:  12 + 2 × (dist − 3)
    //   8+  blocks:  22 + 1 × (dist − 8)
    //   Each Smash level adds 25% on top
    // -------------------------------------------------------------------------

    private double calculateMaceDamage(float fallDistance, int smashLevel) {
        double base;
        // The pieces meet at 12 for 3 blocks and at 22 for 8 blocks. For example, a 5-block fall
        // gives 12 + 2×2 = 16, and Smash level 2 scales that by 1.5 to 24.
        if (fallDistance <= 3.0f) {
            base = 4.0 * fallDistance;
        } else if (fallDistance <= 8.0f) {
            base = 12.0 + 2.0 * (fallDistance - 3.0);
        } else {
            base = 22.0 + 1.0 * (fallDistance - 8.0);
        }
        return base * (1.0 + smashLevel * 0.25);
    }

    // -------------------------------------------------------------------------
    // Mace-style shockwave: push + launch ALL nearby LivingEntities radially
    // -------------------------------------------------------------------------

    private void applySmashShockwave(Player attacker, Location impactLoc) {
        World world = impactLoc.getWorld();

        // This is an axis-aligned box query, so corner entities up to about 4.3 blocks away are
        // included.
        for (Entity entity : world.getNearbyEntities(impactLoc, SMASH_SHOCKWAVE_RADIUS,
                SMASH_SHOCKWAVE_RADIUS, SMASH_SHOCKWAVE_RADIUS)) {
            // Never affect the attacker
            if (entity.equals(attacker)) continue;
            // Only affect living entities (skip items, arrows, etc.)
            if (!(entity instanceof LivingEntity)) continue;

            Vector knockDir = entity.getLocation().toVector()
                    .subtract(impactLoc.toVector());
            // An entity standing exactly on the impact point has no direction to push along. The
            // victim, whose location is the impact point, lands here and gets no velocity from
            // this loop.
            if (knockDir.lengthSquared() < 1e-8) continue;
            knockDir.normalize();

            // Always launch upward
            knockDir.setY(0.60);
            knockDir.multiply(SMASH_KNOCKBACK_STRENGTH);
            entity.setVelocity(knockDir);
        }

        // Ring of EXPLOSION particles at ground zero
        int ringPoints = 24;
        for (int i = 0; i < ringPoints; i++) {
            // The 24 points are spaced 15 degrees apart on a circle of radius 2.5, placed 0.1
            // blocks above the impact point.
            double angle = (2 * Math.PI / ringPoints) * i;
            double rx = Math.cos(angle) * SMASH_SHOCKWAVE_RADIUS;
            double rz = Math.sin(angle) * SMASH_SHOCKWAVE_RADIUS;
            // Cloning matters because add changes the Location in place, and impactLoc is reused
            // for every ring point and for the sweep burst.
            Location p = impactLoc.clone().add(rx, 0.1, rz);
            XParticle.of("EXPLOSION").ifPresent(particle ->
                    world.spawnParticle(particle.get(), p, 1, 0, 0, 0, 0));
        }
        // Sweep burst in the center
        XParticle.of("SWEEP_ATTACK").ifPresent(particle ->
                world.spawnParticle(particle.get(), impactLoc.clone().add(0, 0.5, 0),
                        8, 0.5, 0.3, 0.5, 0));
    }
}
