/*
 * Holds named int constants, one per view id, grouped under the nested class Id so code can refer
 * to each id by name instead of by its number. Each field is static, final and set from a literal,
 * so it is a compile-time constant that the Java compiler copies into every class that uses it. A
 * changed value therefore reaches a calling class only after that class is recompiled.
 */
package app.resources;

/**
 * Exists only to hold the nested class; it has no state and no methods, and being final it cannot
 * be subclassed.
 */
public final class Ids {

    public static final class Id {

        /**
         * Values are distinct and rise in declaration order, which here is also the alphabetical
         * order of the names. A new entry must not reuse an existing value, or two names would
         * resolve to the same id.
         */
        public static final int action_container = 0x7f0a0016;
        public static final int action_divider = 0x7f0a0019;
        public static final int action_image = 0x7f0a001a;
        public static final int action_text = 0x7f0a0021;
        public static final int actions = 0x7f0a0022;
        public static final int async = 0x7f0a0035;
        public static final int blocking = 0x7f0a003e;
        public static final int chronometer = 0x7f0a005d;
        public static final int forever = 0x7f0a0097;
        public static final int ghost_view = 0x7f0a009c;
        public static final int icon = 0x7f0a00a9;
        public static final int icon_group = 0x7f0a00aa;
        public static final int info = 0x7f0a00b3;
        public static final int italic = 0x7f0a00b5;
        public static final int line1 = 0x7f0a00d4;
        public static final int line3 = 0x7f0a00d5;
        public static final int normal = 0x7f0a00fb;
        public static final int notification_background = 0x7f0a00fd;
        public static final int notification_main_column = 0x7f0a00fe;
        public static final int notification_main_column_container = 0x7f0a00ff;
        public static final int parent_matrix = 0x7f0a0109;
        public static final int right_icon = 0x7f0a0120;
        public static final int right_side = 0x7f0a0121;
        public static final int save_image_matrix = 0x7f0a0125;
        public static final int save_non_transition_alpha = 0x7f0a0126;
        public static final int save_scale_type = 0x7f0a0127;
        public static final int tag_transition_group = 0x7f0a0161;
        public static final int tag_unhandled_key_event_manager = 0x7f0a0162;
        public static final int tag_unhandled_key_listeners = 0x7f0a0163;
        public static final int text = 0x7f0a0164;
        public static final int text2 = 0x7f0a0165;
        public static final int time = 0x7f0a016f;
        public static final int title = 0x7f0a0170;
        public static final int transition_current_scene = 0x7f0a0179;
        public static final int transition_layout_save = 0x7f0a017a;
        public static final int transition_position = 0x7f0a017b;
        public static final int transition_scene_layoutid_cache = 0x7f0a017c;
        public static final int transition_transform = 0x7f0a017d;
    }
}
