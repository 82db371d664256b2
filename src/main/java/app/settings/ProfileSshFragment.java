/*
 * Edits the connection settings of an SSH profile. onCreateView inflates the layout, resolves each
 * required child view into a binding, loads the profile from saved state or arguments, and fills
 * the fields. The profile's configProtect decides what is shown: any protection object hides
 * server and port, and blockAuthEdition locks user, password and certificate behind masked
 * placeholders. save writes the fields back into a given profile under the same rule, so hidden or
 * masked fields keep their values. The binding and profile live only from onCreateView to
 * onDestroyView, and save needs a live binding.
 */
package app.settings;

import static checks.NullChecks.checkNotNull;
import static checks.NullChecks.checkNotNullExpressionValue;
import static checks.NullChecks.checkNotNullParameter;
import static androidx.viewbinding.ViewBindings.findChildViewById;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.R;
import com.evnetec.sksplus.domain.model.profile.ProfileSsh;

import databinding.ProfileSettingsSshFragmentBinding;

/**
 * This fragment shows Ssh Profile preferences only.
 */
public final class ProfileSshFragment extends BaseProfileFragment {

	/**
	 * The profile on display; it is written to saved state under profileKey, so a recreated
	 * fragment restores it ahead of the arguments.
	 */
	public ProfileSsh profile;
	public ProfileSettingsSshFragmentBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		checkNotNullParameter(inflater, "inflater");

		// attachToRoot is false because the view is returned and the container attaches it.
		var view = inflater.inflate(R.layout.profile_settings_ssh_fragment, container, false);
		// id tracks the id being looked up so the exception below names the first missing view.
		int id = R.id.profileSshServerAuthCert;
		TextInputEditText authCertEdit = findChildViewById(view, R.id.profileSshServerAuthCert);
		if (authCertEdit != null) {
			id = R.id.profileSshServerEdit;
			TextInputEditText serverEdit = findChildViewById(view, R.id.profileSshServerEdit);
			if (serverEdit != null) {
				id = R.id.profileSshServerPasswd;
				TextInputEditText passwdEdit = findChildViewById(view, R.id.profileSshServerPasswd);
				if (passwdEdit != null) {
					id = R.id.profileSshServerPortEdit;
					TextInputEditText serverPortEdit = findChildViewById(view, R.id.profileSshServerPortEdit);
					if (serverPortEdit != null) {
						id = R.id.profileSshUserEdit;
						TextInputEditText userEdit = findChildViewById(view, R.id.profileSshUserEdit);
						if (userEdit != null) {
							id = R.id.sm_enable_data_compression;
							SwitchMaterial dataCompressionSwitch = findChildViewById(view, R.id.sm_enable_data_compression);
							if (dataCompressionSwitch != null) {
								id = R.id.sm_enable_tcp_no_delay;
								SwitchMaterial tcpNoDelaySwitch = findChildViewById(view, R.id.sm_enable_tcp_no_delay);
								if (tcpNoDelaySwitch != null) {
									id = R.id.til_ssh_auth_cert;
									TextInputLayout authCertLayout = findChildViewById(view, R.id.til_ssh_auth_cert);
									if (authCertLayout != null) {
										id = R.id.til_ssh_passwd;
										TextInputLayout passwdLayout = findChildViewById(view, R.id.til_ssh_passwd);
										if (passwdLayout != null) {
											id = R.id.til_ssh_server;
											TextInputLayout serverLayout = findChildViewById(view, R.id.til_ssh_server);
											if (serverLayout != null) {
												id = R.id.til_ssh_server_port;
												TextInputLayout serverPortLayout = findChildViewById(view, R.id.til_ssh_server_port);
												if (serverPortLayout != null) {
													id = R.id.til_ssh_user;
													TextInputLayout userLayout = findChildViewById(view, R.id.til_ssh_user);
													if (userLayout != null) {
														// Reached only when all twelve lookups succeed; any
														// null drops out of the nesting to the exception at
														// the end.
														this.binding = new ProfileSettingsSshFragmentBinding(
																(LinearLayout) view,
																authCertEdit, serverEdit, passwdEdit, serverPortEdit, userEdit,
																dataCompressionSwitch, tcpNoDelaySwitch,
																authCertLayout, passwdLayout, serverLayout, serverPortLayout, userLayout
														);
														// Saved state is tried first and arguments second;
														// if neither holds the profile, checkNotNull fails.
														ProfileSsh savedProfile;
														if (savedInstanceState == null) {
															savedProfile = null;
														} else {
															savedProfile = savedInstanceState.getParcelable("profileKey");
														}
														if (savedProfile == null) {
															savedProfile = requireArguments().getParcelable("profileKey");
														}
														checkNotNull(savedProfile);
														var profileSsh = savedProfile;
														var configProtect = profileSsh.configProtect;
														// Any protection object hides the server fields;
														// auth fields are hidden only when blockAuthEdition is
														// true.
														var showServerInfo = (configProtect == null);
														// Example: a protection object with blockAuthEdition
														// false gives showServerInfo false and showAuthInfo
														// true, so server and port are hidden while user,
														// password and certificate stay editable.
														var showAuthInfo = !(configProtect != null && configProtect.blockAuthEdition);

														var activityBinding = this.binding;
														checkNotNull(activityBinding);
														var profileSshDataCompression = (SwitchMaterial) activityBinding.dataCompressionSwitch;
														var profileSshTcpDelay = (SwitchMaterial) activityBinding.tcpNoDelaySwitch;
														profileSshDataCompression.setChecked(profileSsh.enableDataCompression);
														// The two switches are filled whatever the
														// protection state.
														profileSshTcpDelay.setChecked(profileSsh.disableTcpDelay);

														var profileSshServer = (TextInputLayout) activityBinding.sshServerLayout;
														var profileSshServerPort = (TextInputLayout) activityBinding.sshServerPortLayout;
														// The port goes through String.valueOf, so a -1
														// stored after a failed parse is displayed as -1.
														if (showServerInfo) {
															((TextInputEditText) activityBinding.sshServerEdit).setText(profileSsh.sshServer);
															((TextInputEditText) activityBinding.sshServerPortEdit).setText(String.valueOf(profileSsh.sshPort));
														} else {
															profileSshServer.setVisibility(View.GONE);
															profileSshServerPort.setVisibility(View.GONE);
														}

														var tilProfileSshUser = (TextInputLayout) activityBinding.sshUserLayout;
														var activitySshUser = (TextInputEditText) activityBinding.sshUserEdit;
														var tilProfileSshPassword = (TextInputLayout) activityBinding.sshPasswordLayout;
														var activitySshPassword = (TextInputEditText) activityBinding.sshPasswordEdit;
														var tilProfileSshAuthCert = (TextInputLayout) activityBinding.sshAuthCertLayout;
														var activitySshAuthCert = (TextInputEditText) activityBinding.sshAuthCertEdit;
														if (showAuthInfo) {
															activitySshUser.setText(profileSsh.sshUser);
															// User and certificate have masking removed; the
															// password field's transformation is left as it is.
															activitySshUser.setTransformationMethod(null);
															activitySshPassword.setText(profileSsh.sshPasswd);
															activitySshAuthCert.setText(profileSsh.sshPublicKey);
															activitySshAuthCert.setTransformationMethod(null);
														} else {
															// Disabling the layouts stops the placeholders from
															// being edited.
															tilProfileSshUser.setEnabled(false);
															tilProfileSshPassword.setEnabled(false);
															tilProfileSshAuthCert.setEnabled(false);
															// Masked placeholders are shown, not the real
															// values, and save skips these fields
															// so the placeholders are never written back.
															activitySshUser.setText("********");
															activitySshUser.setTransformationMethod(PasswordTransformationMethod.getInstance());
															activitySshPassword.setText("********");
															activitySshAuthCert.setText("********");
															activitySshAuthCert.setTransformationMethod(PasswordTransformationMethod.getInstance());
														}
														// Assigned only after the view is fully set up;
														// onSaveInstanceState writes this reference.
														this.profile = profileSsh;

														var binding = this.binding;
														checkNotNull(binding);
														var root = binding.root;
														checkNotNullExpressionValue(root, "binding.root");
														return root;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName gives the full package:type/name of the id that was being looked up when
		// the first null appeared.
		throw new NullPointerException("Missing required view with ID: "
				.concat(view.getResources().getResourceName(id)));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding frees views after destruction; save after this point
		// fails its null check.
		binding = null;
		// With profile cleared, a later onSaveInstanceState stores null under profileKey, and the
		// next onCreateView falls back to the arguments.
		profile = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		checkNotNullParameter(outState, "outState");
		// Stores the loaded profile object, not the current field text; edits reach a profile only
		// through save.
		outState.putParcelable("profileKey", profile);
	}

	@Override
	public void save(ProfileSsh p) {
		// Applies onCreateView's rule to p itself, so p's own protection decides which fields are
		// read.
		var configProtect = p.configProtect;
		var showServerInfo = (configProtect == null);
		var showAuthInfo = !(configProtect != null && configProtect.blockAuthEdition);

		var binding = this.binding;
		checkNotNull(binding);
		p.enableDataCompression = ((SwitchMaterial) binding.dataCompressionSwitch).isChecked();
		p.disableTcpDelay = ((SwitchMaterial) binding.tcpNoDelaySwitch).isChecked();
		// When server info is hidden, p keeps its existing server and port.
		if (showServerInfo) {
			var binding2 = this.binding;
			checkNotNull(binding2);
			p.sshServer = ((TextInputEditText) binding2.sshServerEdit).getEditableText().toString();
			try {
				var binding3 = this.binding;
				checkNotNull(binding3);
				// A blank, non-numeric or out-of-int-range port, for example "" or "22a", throws
				// NumberFormatException and stores -1; no port-range check is made here.
				p.sshPort = Integer.parseInt(((TextInputEditText) binding3.sshServerPortEdit).getEditableText().toString());
			} catch (NumberFormatException e) {
				p.sshPort = -1;
			}
		}
		// Text is stored as typed with no trimming, so an empty field stores an empty string.
		if (showAuthInfo) {
			var binding4 = this.binding;
			checkNotNull(binding4);
			p.sshUser = ((TextInputEditText) binding4.sshUserEdit).getEditableText().toString();
			var binding5 = this.binding;
			checkNotNull(binding5);
			p.sshPasswd = ((TextInputEditText) binding5.sshPasswordEdit).getEditableText().toString();
			var binding6 = this.binding;
			checkNotNull(binding6);
			p.sshPublicKey = ((TextInputEditText) binding6.sshAuthCertEdit).getEditableText().toString();
		}
	}
}
