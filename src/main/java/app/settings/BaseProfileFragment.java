/*
 * Abstract Fragment base whose subclasses implement ProfileSaver's save contract.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import settings.ProfileSaver;

public abstract class BaseProfileFragment extends Fragment implements ProfileSaver {

}
