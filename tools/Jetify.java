import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/**
 * Rewrites support-library references (android.support.*, android.arch.*) to AndroidX in the
 * given AARs, in place, like Gradle's Jetifier. Run as a single-file program:
 *   java -cp <jetifier-processor and its deps> Jetify.java lib1.aar lib2.aar ...
 */
public class Jetify {
  public static void main(String[] args) throws Exception {
    Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
    for (String a : args) {
      File in = new File(a), out = new File(a + ".jetified");
      if (!in.isFile()) throw new IllegalArgumentException("no such AAR: " + a);
      p.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
      Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.out.println("jetified " + in.getName());
    }
  }
}
