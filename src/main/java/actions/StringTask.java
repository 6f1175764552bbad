package actions;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 0: deletes the files of the folder at the path; the result is how many were deleted.
 */
public class StringTask implements Callable<Object> {
    private final String path;
    private final int action;

    public StringTask(String path, int action) {
        this.path = path;
        this.action = action;
    }

    @Override
    public Object call() {
        int deleted = 0;
        File[] files = new File(path).listFiles();
        if (action == 0 && files != null) {
            for (File file : files) {
                if (file.delete()) deleted++;
            }
        }
        return deleted;
    }
}
