// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.imlib.model;

public class InitOption {
    public enum AreaCode { BJ, SG, NA, SG_B, SA }

    private final AreaCode areaCode;
    private final boolean enablePush;

    private InitOption(Builder b) {
        areaCode = b.areaCode;
        enablePush = b.enablePush;
    }

    public AreaCode getAreaCode() { return areaCode; }
    public boolean isEnablePush() { return enablePush; }

    public static class Builder {
        private AreaCode areaCode = AreaCode.BJ;
        private boolean enablePush = true;

        public Builder setAreaCode(AreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder enablePush(boolean enable) {
            this.enablePush = enable;
            return this;
        }

        public InitOption build() {
            return new InitOption(this);
        }
    }
}
