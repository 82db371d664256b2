// Stand-in for Firebase Crashlytics' report sender (not served here; called
// crashlytics.CrashlyticsReportHolder). Nothing in this app creates one.
package crashlytics;

public final class CrashlyticsReportHolder {
}
