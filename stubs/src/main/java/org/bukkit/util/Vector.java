package org.bukkit.util;

/**
 * Stand-in for Bukkit's Vector. As in Bukkit, add, subtract, multiply, normalize and
 * rotateAroundAxis change this vector and return it.
 */
public class Vector {

	public double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector subtract(Vector v) {
		return add(v.clone().multiply(-1));
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double dot(Vector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public double length() {
		return Math.sqrt(dot(this));
	}

	public Vector normalize() {
		return multiply(1 / length());
	}

	/** The angle to the other vector in radians, from 0 to pi; NaN when either has no length. */
	public float angle(Vector other) {
		return (float) Math.acos(Math.min(1, Math.max(-1, dot(other) / (length() * other.length()))));
	}

	public Vector getCrossProduct(Vector v) {
		return new Vector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** Turns this vector by angle radians around the axis, right-handed; the axis is normalized first. */
	public Vector rotateAroundAxis(Vector axis, double angle) {
		Vector k = axis.clone().normalize();
		Vector turned = clone().multiply(Math.cos(angle)).add(k.getCrossProduct(this).multiply(Math.sin(angle)))
				.add(k.multiply(k.dot(this) * (1 - Math.cos(angle))));
		x = turned.x;
		y = turned.y;
		z = turned.z;
		return this;
	}
}
