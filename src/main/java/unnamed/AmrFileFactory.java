package unnamed;

/**
 * This class implements a factory for reading Amr files
 *
 */
final class AmrFileFactory implements AudioFileFactory {
   @Override
   public final AudioFile createReader() {
      // Each call returns a fresh reader for one file.
      return new AmrFile();
   }

   @Override
   public final String[] getExtensions() {
      // Extensions are lowercase because AudioFile.open lowercases names before lookup.
      return new String[] {"3gpp", "3gp", "amr"};
   }
}
