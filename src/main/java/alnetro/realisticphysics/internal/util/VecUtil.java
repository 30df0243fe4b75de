/*
 * Computes chessboard (Chebyshev) distance, meaning the largest absolute per-component difference,
 * for integer, double, two-component and chunk positions. It also tests whether that distance is
 * within a bound.
 */
package alnetro.realisticphysics.internal.util;

import com.mojang.math.Vector3d;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec2;

public class VecUtil {

	/**
	 * Example: (1,5,2) and (4,1,2) differ by 3, 4 and 0, so the result is 4.
	 */
	public static int getChessboardDistance(Vec3i vec1, Vec3i vec2) {
		int xDist = Math.abs(vec1.m_123341_() - vec2.m_123341_());
		int yDist = Math.abs(vec1.m_123342_() - vec2.m_123342_());
		int zDist = Math.abs(vec1.m_123343_() - vec2.m_123343_());
		return Math.max(Math.max(xDist, yDist), zDist);
	}

	public static double getChessboardDistance(Vector3d vec1, Vector3d vec2) {
		double xDist = Math.abs(vec1.f_86214_ - vec2.f_86214_);
		double yDist = Math.abs(vec1.f_86215_ - vec2.f_86215_);
		double zDist = Math.abs(vec1.f_86216_ - vec2.f_86216_);
		// If any difference is NaN, Math.max returns NaN, and the matching
		// withinChessboardDistance then returns false.
		return Math.max(Math.max(xDist, yDist), zDist);
	}

	public static double getChessboardDistance(Vec2 vec1, Vec2 vec2) {
		double xDist = Math.abs(vec1.f_82470_ - vec2.f_82470_);
		double yDist = Math.abs(vec1.f_82471_ - vec2.f_82471_);
		return Math.max(xDist, yDist);
	}
	
	public static int getChessboardDistance(ChunkPos vec1, ChunkPos vec2) {
		// Delegates entirely to ChunkPos.m_45594_, so the result is whatever that method returns.
		return vec1.m_45594_(vec2);
	}

	public static boolean withinChessboardDistance(Vec3i vec1, Vec3i vec2, int distance) {
		// The bound is inclusive, so a distance exactly equal to distance returns true.
		return getChessboardDistance(vec1, vec2) <= distance;
	}

	public static boolean withinChessboardDistance(Vector3d vec1, Vector3d vec2, double distance) {
		return getChessboardDistance(vec1, vec2) <= distance;
	}

	public static boolean withinChessboardDistance(Vec2 vec1, Vec2 vec2, double distance) {
		return getChessboardDistance(vec1, vec2) <= distance;
	}
	
	public static boolean withinChessboardDistance(ChunkPos vec1, ChunkPos vec2, int distance) {
		return getChessboardDistance(vec1, vec2) <= distance;
	}

}
