package unnamed;

/**
 * This class implements a factory for reading AAC/M4A files
 *
 */
final class AacFileFactory implements AudioFileFactory {
   @Override
   public final AudioFile createReader() {
      // Each call returns a fresh reader, so every opened file gets its own frame tables.
      return new AacFile();
   }

   @Override
   public final String[] getExtensions() {
      return new String[] {"aac", "m4a"};
   }
}
