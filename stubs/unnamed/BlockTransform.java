package unnamed;

/**
 *  Stand-in for a cipher library's round interface (not rebuilt here); the app never reaches it.
 */
interface BlockTransform {

    void processBlock(byte[] input, byte[] output);
}
