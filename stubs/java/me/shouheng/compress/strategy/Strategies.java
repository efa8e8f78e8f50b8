// Stands in for the Compressor library's Strategies factory.
package me.shouheng.compress.strategy;

import me.shouheng.compress.strategy.compress.Compressor;

public class Strategies {

    public static Compressor compressor() {
        return new Compressor();
    }
}
