// Stand-in for Baidu's my-location layer data (drawing, not rebuilt).
package com.baidu.mapapi.map;

public final class MyLocationData {

    public static final class Builder {
        /**
         * Setters ignore their values, while Baidu's builder keeps them.
         */
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
