package com.drarerex.frame;

/**
 * ButterKnife's copy of the library's R: constants usable in annotations, equal to R's ids.
 */
public final class R2 {

    private R2() {
    }

    public static final class id {

        private id() {
        }

        public static final int msfl_nest = R.id.msfl_nest;
    }
}
