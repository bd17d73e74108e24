/*
 * Maps the exact strings "true" and "false" to constants carrying the matching boolean. getEnum
 * scans values() and returns null for anything else, so "TRUE", " true" and null all give null.
 */
package jp.prilevo.socialtrade.constants;

/**
 * 列挙定数.
 */
public class EnumConst {

    /**
     * 真偽値フラグ.
     */
    public enum TF {
        TRUE("true", true),
        FALSE("false", false);

        private final String value;
        private final boolean bool;

        private TF(String value, boolean bool) {
            this.value = value;
            this.bool = bool;
        }

        public boolean getBoolean() {
            return bool;
        }

        /**
         * 文字列に対応する定数を返却する.
         *
         * @param value "true" or "false"
         * @return 対応する定数. 該当しない場合はnull.
         */
        public static TF getEnum(String value) {
            for (TF tf : values()) {
                // Calling equals on the constant's own string lets a null argument fall through
                // without throwing.
                if (tf.value.equals(value)) {
                    return tf;
                }
            }
            return null;
        }
    }
}
