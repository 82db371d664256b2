// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponent (not served here; called
// reporting.CrashlyticsNativeComponent).
package reporting;

public interface CrashlyticsNativeComponent {
}
