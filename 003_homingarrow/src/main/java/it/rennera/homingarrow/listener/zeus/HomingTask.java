package it.rennera.homingarrow.listener.zeus;

import it.rennera.homingarrow.main.HomingArrow;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Steers an arrow from the Zeus bow toward its target once every tick, keeping its speed. It turns
 * by at most MaxRotationAngle degrees a tick and gives up once the arrow is farther than
 * MaxDistance from the target.
 */
public class HomingTask extends BukkitRunnable {

    private final Arrow arrow;
    private final LivingEntity target;

    public HomingTask(Arrow arrow, LivingEntity target, Plugin plugin) {
        this.arrow = arrow;
        this.target = target;
        runTaskTimer(plugin, 1L, 1L);
    }

    @Override
    public void run() {
        if (arrow.isDead() || arrow.isOnGround() || target.isDead()
                || arrow.getLocation().distance(target.getLocation()) > HomingArrow.getMaxDistance()) {
            cancel();
            return;
        }
        Vector velocity = arrow.getVelocity();
        Vector toTarget = target.getEyeLocation().toVector().subtract(arrow.getLocation().toVector());
        double angle = Math.min(velocity.angle(toTarget), Math.toRadians(HomingArrow.getMaxRotationAngle()));
        if (angle > 0) {
            arrow.setVelocity(velocity.rotateAroundAxis(velocity.getCrossProduct(toTarget), angle));
        }
    }
}
