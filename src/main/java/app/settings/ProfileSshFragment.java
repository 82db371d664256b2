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

	public ProfileSsh profile;
	public ProfileSettingsSshFragmentBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		checkNotNullParameter(inflater, "inflater");

		var view = inflater.inflate(R.layout.profile_settings_ssh_fragment, container, false);
		// i tracks the id being looked up so the exception below names the first missing view.
		int i = R.id.profileSshServerAuthCert;
		var o = (TextInputEditText) findChildViewById(view, R.id.profileSshServerAuthCert);
		if (o != null) {
			i = R.id.profileSshServerEdit;
			var o2 = (TextInputEditText) findChildViewById(view, R.id.profileSshServerEdit);
			if (o2 != null) {
				i = R.id.profileSshServerPasswd;
				var o3 = (TextInputEditText) findChildViewById(view, R.id.profileSshServerPasswd);
				if (o3 != null) {
					i = R.id.profileSshServerPortEdit;
					var o4 = (TextInputEditText) findChildViewById(view, R.id.profileSshServerPortEdit);
					if (o4 != null) {
						i = R.id.profileSshUserEdit;
						var o5 = (TextInputEditText) findChildViewById(view, R.id.profileSshUserEdit);
						if (o5 != null) {
							i = R.id.sm_enable_data_compression;
							var o6 = (SwitchMaterial) findChildViewById(view, R.id.sm_enable_data_compression);
							if (o6 != null) {
								i = R.id.sm_enable_tcp_no_delay;
								var o7 = (SwitchMaterial) findChildViewById(view, R.id.sm_enable_tcp_no_delay);
								if (o7 != null) {
									i = R.id.til_ssh_auth_cert;
									var o8 = (TextInputLayout) findChildViewById(view, R.id.til_ssh_auth_cert);
									if (o8 != null) {
										i = R.id.til_ssh_passwd;
										var o9 = (TextInputLayout) findChildViewById(view, R.id.til_ssh_passwd);
										if (o9 != null) {
											i = R.id.til_ssh_server;
											var o10 = (TextInputLayout) findChildViewById(view, R.id.til_ssh_server);
											if (o10 != null) {
												i = R.id.til_ssh_server_port;
												var o11 = (TextInputLayout) findChildViewById(view, R.id.til_ssh_server_port);
												if (o11 != null) {
													i = R.id.til_ssh_user;
													var o12 = (TextInputLayout) findChildViewById(view, R.id.til_ssh_user);
													if (o12 != null) {
														this.binding = new ProfileSettingsSshFragmentBinding(
																(LinearLayout) view,
																o, o2, o3, o4, o5, o6, o7,
																o8, o9, o10, o11, o12
														);
														ProfileSsh o13;
														// Saved state wins over arguments, so edits kept
														// across recreation are not replaced by the original
														// profile.
														if (savedInstanceState == null) {
															o13 = null;
														} else {
															o13 = savedInstanceState.getParcelable("profileKey");
														}
														if (o13 == null) {
															o13 = requireArguments().getParcelable("profileKey");
														}
														// The profile must come from one of the two bundles;
														// with neither, creation fails here.
														checkNotNull(o13);
														var profileSsh = o13;
														var configProtect = profileSsh.configProtect;
														// Any protection object hides the server fields;
														// auth fields are hidden only when blockAuthEdition is
														// true.
														var showServerInfo = (configProtect == null);
														var showAuthInfo = !(configProtect != null && configProtect.blockAuthEdition);

														var activityBinding = this.binding;
														checkNotNull(activityBinding);
														var profileSshDataCompression = (SwitchMaterial) activityBinding.dataCompressionSwitch;
														var profileSshTcpDelay = (SwitchMaterial) activityBinding.tcpNoDelaySwitch;
														profileSshDataCompression.setChecked(profileSsh.enableDataCompression);
														profileSshTcpDelay.setChecked(profileSsh.disableTcpDelay);

														var profileSshServer = (TextInputLayout) activityBinding.sshServerLayout;
														var profileSshServerPort = (TextInputLayout) activityBinding.sshServerPortLayout;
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
															// Clearing the transformation shows user and key as
															// plain text, while the password field keeps its
															// own.
															activitySshUser.setTransformationMethod(null);
															activitySshPassword.setText(profileSsh.sshPasswd);
															activitySshAuthCert.setText(profileSsh.sshPublicKey);
															activitySshAuthCert.setTransformationMethod(null);
														} else {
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
														// Kept for onSaveInstanceState; it is the profile as
														// loaded, not including unsaved edits.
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
		throw new NullPointerException("Missing required view with ID: "
				.concat(view.getResources().getResourceName(i)));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding frees views after destruction; save after this point
		// fails its null check.
		binding = null;
		profile = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		checkNotNullParameter(outState, "outState");
		// Writes null if the view was destroyed, and onCreateView then falls back to the
		// arguments.
		outState.putParcelable("profileKey", profile);
	}

	@Override
	public void save(ProfileSsh p) {
		// Must use the same rules as onCreateView so only fields that were shown are read back.
		var configProtect = p.configProtect;
		var showServerInfo = (configProtect == null);
		var showAuthInfo = !(configProtect != null && configProtect.blockAuthEdition);

		var binding = this.binding;
		checkNotNull(binding);
		p.enableDataCompression = ((SwitchMaterial) binding.dataCompressionSwitch).isChecked();
		p.disableTcpDelay = ((SwitchMaterial) binding.tcpNoDelaySwitch).isChecked();
		if (showServerInfo) {
			var binding2 = this.binding;
			checkNotNull(binding2);
			p.sshServer = ((TextInputEditText) binding2.sshServerEdit).getEditableText().toString();
			try {
				var binding3 = this.binding;
				checkNotNull(binding3);
				p.sshPort = Integer.parseInt(((TextInputEditText) binding3.sshServerPortEdit).getEditableText().toString());
			} catch (NumberFormatException e) {
				// Empty or non-numeric port text is stored as -1 rather than throwing.
				p.sshPort = -1;
			}
		}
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
