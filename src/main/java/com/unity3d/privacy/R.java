package com.unity3d.privacy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class id {
        public static final int agreeBtn=2131165217;
        public static final int llBtns=2131165368;
        public static final int rejectBtn=2131165433;
        public static final int texPrivacy=2131165517;
        public static final int topPanel=2131165529;
        public static final int tvHand=2131165530;
        private id() {}
    }
    public static final class layout
    {
        public static final int activity_privacy=2131296284;

        private layout() {}
    }

    public static final class string
    {
        public static final int privacyUrl=2131427403;

        private string() {}
    }

}
