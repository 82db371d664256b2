// Stand-in for Firebase Crashlytics' report with its session id (not served here; called
// crashlytics.ReportFile): a report's id and the file it was written to.
package crashlytics;

import java.io.File;

public final class ReportFile {
    private final String reportId;
    private final File file;

    public ReportFile(String reportId, File file) {
        this.reportId = reportId;
        this.file = file;
    }

    public String getReportId() {
        return reportId;
    }

    public File getFile() {
        return file;
    }
}
