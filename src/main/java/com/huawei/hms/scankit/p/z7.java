/*
 * Builds a fixed list of versions from the static table, each with symbol size, data region size,
 * error-correction block layout and a derived codeword total, and looks a version up by its
 * dimensions. The table becomes instances once, at class load, through a(), and a(int, int) scans
 * that list in table order.
 */
package com.huawei.hms.scankit.p;

public final class z7 {
    /**
     * Each row is read by position: versionNumber, symbolWidth, symbolHeight, dataWidth,
     * dataHeight, error-correction codewords per block, then block count and data codewords; the
     * row at index 23 carries a second count and data pair.
     */
    private static final int[][] h = new int[][]{{1, 10, 10, 8, 8, 5, 1, 3}, {2, 12, 12, 10, 10, 7, 1, 5}, {3, 14, 14, 12, 12, 10, 1, 8}, {4, 16, 16, 14, 14, 12, 1, 12}, {5, 18, 18, 16, 16, 14, 1, 18}, {6, 20, 20, 18, 18, 18, 1, 22}, {7, 22, 22, 20, 20, 20, 1, 30}, {8, 24, 24, 22, 22, 24, 1, 36}, {9, 26, 26, 24, 24, 28, 1, 44}, {10, 32, 32, 14, 14, 36, 1, 62}, {11, 36, 36, 16, 16, 42, 1, 86}, {12, 40, 40, 18, 18, 48, 1, 114}, {13, 44, 44, 20, 20, 56, 1, 144}, {14, 48, 48, 22, 22, 68, 1, 174}, {15, 52, 52, 24, 24, 42, 2, 102}, {16, 64, 64, 14, 14, 56, 2, 140}, {17, 72, 72, 16, 16, 36, 4, 92}, {18, 80, 80, 18, 18, 48, 4, 114}, {19, 88, 88, 20, 20, 56, 4, 144}, {20, 96, 96, 22, 22, 68, 4, 174}, {21, 104, 104, 24, 24, 56, 6, 136}, {22, 120, 120, 18, 18, 68, 6, 175}, {23, 132, 132, 20, 20, 62, 8, 163}, {24, 144, 144, 22, 22, 62, 8, 156, 2, 155}, {25, 8, 18, 6, 16, 7, 1, 5}, {26, 8, 32, 6, 14, 11, 1, 10}, {27, 12, 26, 10, 24, 14, 1, 16}, {28, 12, 36, 10, 16, 18, 1, 22}, {29, 16, 36, 14, 16, 24, 1, 32}, {30, 16, 48, 14, 22, 28, 1, 49}};
    private static final z7[] i = a();
    private final int e;
    private final int d;
    private final c_2 f;
    private final int c;
    private final int b;
    private final int g;
    private final int a;

    private z7(int versionNumber, int symbolWidth, int symbolHeight, int dataWidth, int dataHeight, c_2 ecBlocks) {
        this.a = versionNumber;
        this.b = symbolWidth;
        this.c = symbolHeight;
        this.d = dataWidth;
        this.e = dataHeight;
        this.f = ecBlocks;
        // Total codewords are summed over block groups as count times (data codewords plus the
        // shared error-correction codewords); for the first row, 5 error codewords and one block
        // of 3 give 1 * (3 + 5) = 8.
        int total = 0;
        int ecCodewords = ecBlocks.b();
        for (b_2 ecBlock : ecBlocks.a()) {
            total += ecBlock.a() * (ecBlock.b() + ecCodewords);
        }
        this.g = total;
    }

    public static z7 a(int numRows, int numColumns) throws a_2 {
        // Any odd row or column count is rejected before the search.
        if ((numRows & 1) != 0 || (numColumns & 1) != 0) {
            throw a_2.a();
        }
        for (z7 version : i) {
            // b is compared with numRows and c with numColumns; no match throws the same exception
            // as the parity check.
            if (version.b == numRows && version.c == numColumns) {
                return version;
            }
        }
        throw a_2.a();
    }

    /**
     * Getter letters differ from field letters: b() returns the value given as dataHeight, c()
     * dataWidth, e() symbolHeight, f() symbolWidth, g() the codeword total and h() the version
     * number.
     */
    public int b() {
        return this.e;
    }

    public int c() {
        return this.d;
    }

    public c_2 d() {
        return this.f;
    }

    public int e() {
        return this.c;
    }

    public int f() {
        return this.b;
    }

    public int g() {
        return this.g;
    }

    public int h() {
        return this.a;
    }

    @Override
    public String toString() {
        return String.valueOf(this.a);
    }

    private static z7[] a() {
        z7[] versions = new z7[h.length];
        int i = 0;
        while (true) {
            int[][] table = h;
            if (i >= table.length) {
                return versions;
            }
            int[] versionParams = table[i];
            // entry 23 is the only one with two block groups
            if (i == 23) {
                versions[i] = new z7(versionParams[0], versionParams[1], versionParams[2], versionParams[3], versionParams[4], new c_2(versionParams[5], new b_2(versionParams[6], versionParams[7]), new b_2(versionParams[8], versionParams[9])));
            } else {
                versions[i] = new z7(versionParams[0], versionParams[1], versionParams[2], versionParams[3], versionParams[4], new c_2(versionParams[5], new b_2(versionParams[6], versionParams[7])));
            }
            i++;
        }
    }

    public static final class b_2 {
        private final int a;
        private final int b;

        public int a() {
            return this.a;
        }

        public int b() {
            return this.b;
        }

        private b_2(int count, int dataCodewords) {
            this.a = count;
            this.b = dataCodewords;
        }
    }

    public static final class c_2 {
        private final b_2[] b;
        private final int a;

        public b_2[] a() {
            return this.b;
        }

        public int b() {
            return this.a;
        }

        /**
         * ecCodewordsPerBlock applies to every group in the array, since the outer constructor
         * adds it to each group's data count.
         */
        private c_2(int ecCodewordsPerBlock, b_2 ecBlock) {
            this.a = ecCodewordsPerBlock;
            this.b = new b_2[]{ecBlock};
        }

        private c_2(int ecCodewordsPerBlock, b_2 ecBlock1, b_2 ecBlock2) {
            this.a = ecCodewordsPerBlock;
            this.b = new b_2[]{ecBlock1, ecBlock2};
        }
    }
}
