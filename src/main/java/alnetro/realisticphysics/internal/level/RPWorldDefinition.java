/*
 * Names a world and holds its physics settings. The nested builder creates those settings, with
 * gravity set to 9.78 unless setGravity overrides it.
 */
package alnetro.realisticphysics.internal.level;

public record RPWorldDefinition(String name, RPWorldDefinition.Physics physics) {
    public record Physics(double gravity) {
        public static class Builder {
            private double gravity = 9.78;

            public Builder setGravity(double gravityForce) {
                gravity = gravityForce;
                return this;
            }

            public Physics build() {
                return new Physics(gravity);
            }
        }
    }
}
