package unnamed;

/**
 * This class implements a factory for reading MP3 files
 * 
 */
final class Mp3FileFactory implements AudioFileFactory {
   @Override
   public final AudioFile createReader() {
      return new Mp3File();
   }

   @Override
   public final String[] getExtensions() {
      return new String[] {"mp3"};
   }
}
