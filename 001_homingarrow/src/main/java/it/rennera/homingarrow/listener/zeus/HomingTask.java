package it.rennera.homingarrow.listener.zeus;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Steers an arrow from the Zeus bow toward its target once every tick, keeping its speed.
 */
public class HomingTask extends BukkitRunnable{

	// the most the arrow turns in one tick, in degrees
	private static final double MAX_ROTATION_ANGLE = 10;

	private final Arrow arrow;
	private final LivingEntity target;

	public HomingTask(Arrow arrow, LivingEntity target, Plugin plugin){
		this.arrow = arrow;
		this.target = target;
		runTaskTimer(plugin, 1L, 1L);
	}

	@Override
	public void run(){
		if(arrow.isDead() || arrow.isOnGround() || target.isDead()){
			cancel();
			return;
		}
		Vector velocity = arrow.getVelocity();
		Vector toTarget = target.getEyeLocation().toVector().subtract(arrow.getLocation().toVector());
		double angle = Math.min(velocity.angle(toTarget), Math.toRadians(MAX_ROTATION_ANGLE));
		if(angle > 0){
			arrow.setVelocity(velocity.rotateAroundAxis(velocity.getCrossProduct(toTarget), angle));
		}
	}
}
