package root;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import java.util.List;

/**
 * RootBeer's checker (com.scottyab.rootbeer.RootBeer) under the name RootChecks uses; each member
 * hands on to the library.
 */
public final class RootChecker {
    private final RootBeer rootBeer;

    public RootChecker(Context context) {
        this.rootBeer = new RootBeer(context);
    }

    /** True when one of the given packages (or one of RootBeer's known root apps) is installed. */
    public boolean hasRootManagementApp(List<String> packages) {
        // The list is copied to an array; an empty list still checks RootBeer's own apps.
        return rootBeer.detectRootManagementApps(packages.toArray(new String[0]));
    }

    /** True when the binary is found in one of RootBeer's su paths. */
    public boolean hasBinary(String filename) {
        // Pass only the file name; RootBeer supplies the directories.
        return rootBeer.checkForBinary(filename);
    }
}
