/*
 * Wraps a single spacing size; the builder turns a space-mode flag into one of three preset sizes.
 */
package com.pelveno.core.common;

public class RenderSpaceMode {
    private final float sizeSpace;

    public RenderSpaceMode(float size) {
        this.sizeSpace = size;
    }

    public final float getSizeSpace() {
        return this.sizeSpace;
    }

    public static class RenderSpaceBuilder {
        private final int spaceMode;

        public RenderSpaceBuilder(int spaceMode) {
            this.spaceMode = spaceMode;
        }

        public final RenderSpaceMode build() {
            // Exact match only: 1 gives 0.25, 2 gives 0.5, 4 gives 0.75, and any other value, such
            // as 3, falls back to 0.25.
            switch (this.spaceMode) {
                case 0x0001:
                    return new RenderSpaceMode(0.25f);
                case 0x0002:
                    return new RenderSpaceMode(0.5f);
                case 0x0004:
                    return new RenderSpaceMode(0.75f);
                default:
                    return new RenderSpaceMode(0.25f);
            }
        }
    }
}
