/*
 * Screen that takes a profile, restored from saved state or else handed over by intent, shows it
 * in a form of checkboxes and text fields, and lets the user export it with protection settings.
 * The view binding and view model are both created lazily on first access through the two Lazy
 * fields. onCreate resolves the profile and a ConfigProtect, refuses a missing or already
 * protected profile by showing a toast and finishing, and otherwise wires an export click
 * listener, five indexed checkbox listeners and an observer on the view model status. The profile
 * and ConfigProtect fields are carried across recreation by onSaveInstanceState, and showValidity
 * formats a day count measured from the moment the activity object was constructed.
 */
package com.evnetec.sksplus.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import app.listeners.BlockConfigActivityBase;
import app.listeners.MenuClickListener;
import app.listeners.ProtectToggleListener;

import bindings.ActivityConfigExportBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnetec.sksplus.domain.model.ConfigProtect;
import com.evnetec.sksplus.viewmodel.ExportProfileViewModel;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.callbacks.ProfileObserver;

import app.profile.Profile2;

public final class BlockConfigActivity extends BlockConfigActivityBase {

	public static final int DEFAULT_INDEX = 0;
	/**
	 * Resolved on the first getViewModel call from this activity's own store and default factory,
	 * so the view model is scoped to this activity.
	 */
	public final Lazy viewModelLazy;
	/**
	 * Built on the first getBinding call by ExportBindingFactory; every later call returns that
	 * same binding instance.
	 */
	public final Lazy bindingLazy;
	/**
	 * Both this field and configProtect are set only on the success path of onCreate;
	 * onSaveInstanceState throws if either is still null.
	 */
	public Profile2 profile;
	public ConfigProtect configProtect;
	/**
	 * Captured once at construction and used as the zero point for the day count in showValidity;
	 * it is never refreshed afterwards.
	 */
	public final long initTimeMillis;

	public BlockConfigActivity() {
		// The store producer goes in as the second ViewModelLazy argument and this factory
		// producer as the third; neither reads from the activity until the lazy is first resolved.
		final Function0 activityViewModel = new ViewModelFactoryProvider(this);
		viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ExportProfileViewModel.class),
				new ViewModelStoreProvider(this),
				activityViewModel);
        // Inflates the layout and looks up each required child by ID; i always holds the ID of the
        // lookup just made, so when one returns null the nested ifs fall through and the exception
        // names that missing view.
        final class ExportBindingFactory extends Lambda implements Function0 {
			@Override
            public Object invoke() {
                // A null parent with attachToRoot false gives a detached tree whose root is cast
                // to ScrollView below; setContentView in onCreate attaches it.
                View view = getLayoutInflater().inflate(com.evnetec.sksplus.R.layout.config_export_activity, null, false);
				int i= com.evnetec.sksplus.R.id.accb_block_auth_edition;
				AppCompatCheckBox accbBlockAuthEdition = (AppCompatCheckBox) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.accb_block_auth_edition);
				if (accbBlockAuthEdition != null) {
					i= com.evnetec.sksplus.R.id.activity_config_exportBlockRootCheck;
					AppCompatCheckBox blockRoot = (AppCompatCheckBox) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportBlockRootCheck);
					if (blockRoot != null) {
						i= com.evnetec.sksplus.R.id.activity_config_exportButton;
						FloatingActionButton activityConfigExportButton = (FloatingActionButton) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportButton);
						if (activityConfigExportButton != null) {
							i= com.evnetec.sksplus.R.id.activity_config_exportLayoutMensagemEdit;
							TextInputLayout activityConfigExportLayoutMensagemEdit = (TextInputLayout) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportLayoutMensagemEdit);
							if (activityConfigExportLayoutMensagemEdit != null) {
								i= com.evnetec.sksplus.R.id.activity_config_exportMainLinearLayout;
								ConstraintLayout activityConfigExportMainLinearLayout = (ConstraintLayout)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportMainLinearLayout);
								if (activityConfigExportMainLinearLayout != null) {
									i= com.evnetec.sksplus.R.id.activity_config_exportMensagemEdit;
									TextInputEditText activityConfigExportMensagemEdit = (TextInputEditText) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportMensagemEdit);
									if (activityConfigExportMensagemEdit != null) {
										i= com.evnetec.sksplus.R.id.activity_config_exportNomeEdit;
										TextInputEditText activityConfigExportNomeEdit = (TextInputEditText) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportNomeEdit);
										if (activityConfigExportNomeEdit != null) {
											i= com.evnetec.sksplus.R.id.activity_config_exportValidadeCheck;
											AppCompatCheckBox activityConfigExportValidadeCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportValidadeCheck);
											if (activityConfigExportValidadeCheck != null) {
												i= com.evnetec.sksplus.R.id.activity_config_exportValidadeText;
												TextView activityConfigExportValidadeText = (TextView) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.activity_config_exportValidadeText);
												if (activityConfigExportValidadeText != null) {
													i= com.evnetec.sksplus.R.id.cb_only_mobile_data;
													AppCompatCheckBox onlyMobileData =(AppCompatCheckBox) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.cb_only_mobile_data);
													if (onlyMobileData != null) {
														i= com.evnetec.sksplus.R.id.cb_only_playstore;
														AppCompatCheckBox cbOnlyPlaystore = (AppCompatCheckBox) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.cb_only_playstore);
														if (cbOnlyPlaystore != null) {
															i= com.evnetec.sksplus.R.id.iv_icon_warn;
															AppCompatImageView ivIconWarn = (AppCompatImageView) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.iv_icon_warn);
															if (ivIconWarn != null) {
																i= com.evnetec.sksplus.R.id.ll_validaty;
																LinearLayout llValidaty =(LinearLayout)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.ll_validaty);
																if (llValidaty != null) {
																	i= com.evnetec.sksplus.R.id.ll_warning_message;
																	LinearLayout llWarningMessage = (LinearLayout) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.ll_warning_message);
																	if (llWarningMessage != null) {
																		i= com.evnetec.sksplus.R.id.mcv_extra;
																		MaterialCardView mcvExtra =(MaterialCardView)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.mcv_extra);
																		if (mcvExtra != null) {
																			i= com.evnetec.sksplus.R.id.mcv_profileName;
																			MaterialCardView mcvProfileName =(MaterialCardView)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.mcv_profileName);
																			if (mcvProfileName != null) {
																				i= com.evnetec.sksplus.R.id.mcv_security;
																				MaterialCardView mcvSecurity =(MaterialCardView)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.mcv_security);
																				if (mcvSecurity != null) {
																					i= com.evnetec.sksplus.R.id.textInputLayout;
																					TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.textInputLayout);
																					if (textInputLayout != null) {
																						i= com.evnetec.sksplus.R.id.tv_title_extra;
																						TextView tvTitleExtra = (TextView)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.tv_title_extra);
																						if (tvTitleExtra != null) {
																							i= com.evnetec.sksplus.R.id.tv_title_security;
																							TextView tvTitleSecurity =(TextView)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.tv_title_security);
																							if (tvTitleSecurity != null) {
																								i= com.evnetec.sksplus.R.id.tv_warning_config_blocked;
																								TextView tvWarningConfigBlocked = (TextView)ViewBindings.findChildViewById(view,com.evnetec.sksplus.R.id.tv_warning_config_blocked);
																								if (tvWarningConfigBlocked != null) {
																									// Reached only when all twenty-one lookups
																									// succeeded; the argument order must match the
																									// binding constructor exactly, since many arguments
																									// share a type and a swap would still compile.
																									return(new ActivityConfigExportBinding((ScrollView) view, accbBlockAuthEdition, blockRoot,
																											activityConfigExportButton, activityConfigExportLayoutMensagemEdit,
																											activityConfigExportMainLinearLayout, activityConfigExportMensagemEdit,
																											activityConfigExportNomeEdit, activityConfigExportValidadeCheck,
																											activityConfigExportValidadeText, onlyMobileData, cbOnlyPlaystore,
																											ivIconWarn, llValidaty, llWarningMessage, mcvExtra, mcvProfileName,
																											mcvSecurity, textInputLayout, tvTitleExtra, tvTitleSecurity,
																											tvWarningConfigBlocked));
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
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Turns the failing ID into its full resource name so the exception message
				// identifies the view.
				String string = view.getResources().getResourceName(i);
				throw new NullPointerException("Missing required view with ID: ".concat(string));
            }

            public ExportBindingFactory() {
                // Arity 0 matches the no-argument invoke.
                super(0);
            }
        }
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still
        // inflate the layout only once.
        bindingLazy = LazyKt.lazy(new ExportBindingFactory());
        initTimeMillis = Calendar.getInstance().getTimeInMillis();
	}

    @Override
	public boolean onSupportNavigateUp() {
		getOnBackPressedDispatcher().onBackPressed();
		return true;
	}
	public final ActivityConfigExportBinding getBinding() {
		return (ActivityConfigExportBinding)bindingLazy.getValue();
	}
	public final com.evnetec.sksplus.viewmodel.ExportProfileViewModel getViewModel() {
		return (com.evnetec.sksplus.viewmodel.ExportProfileViewModel) viewModelLazy.getValue();
	}
	// Shows the whole days left until the given time, followed by its date.
	public final void showValidity(long time) {
		java.text.DateFormat df = java.text.DateFormat.getDateInstance();
		Intrinsics.checkNotNullExpressionValue(df, "getDateInstance()");
		// Whole days by long division, which truncates toward zero: a time 2.5 days after
		// initTimeMillis gives 2, and a time half a day before it gives 0 rather than -1.
		int de_dias = (int)((time - initTimeMillis) / 1000 / 60 / 60 / 24);
		// 0 is View.VISIBLE; the text view is revealed before its content is set.
		getBinding().validityText.setVisibility(0);
		TextView textView = getBinding().validityText;
		// Gives the day count then the date in the default locale's default date style in
		// parentheses, for example 30 followed by the formatted date.
		String format = String.format("%s (%s)", Arrays.copyOf(new Object[]{de_dias, df.format(time)}, 2));
		Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
		textView.setText(format);
	}
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// First access to the binding, so the layout is inflated here, after super.onCreate.
		setContentView(getBinding().root);
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}
		Profile2 profile2;
		// Saved state takes priority over the intent, so after recreation the restored profile is
		// used even though the launching intent still carries its extra.
		profile2 = bundle == null ? null : (Profile2)bundle.getParcelable("profileSavedKey");
		Profile2 profile3 = profile2 instanceof Profile2 ? profile2 : null;
		if (profile3 == null) {
			// Fallback on first launch; a missing extra or one that is not a Profile2 leaves
			// profile3 null and leads to the unknown-profile error.
			Parcelable parcelableExtra = getIntent().getParcelableExtra("devilVpn::profileSerialized");
			profile2 = parcelableExtra instanceof Profile2 ? (Profile2)parcelableExtra : null;
			profile3 = profile2;
		}
		ConfigProtect configProtect2 = bundle == null ? null : (ConfigProtect)bundle.getParcelable("configProtectSavedKey");
		ConfigProtect configProtect = configProtect2 instanceof ConfigProtect ? configProtect2 : null;
		if (configProtect == null) {
			// Used when nothing was saved: a ConfigProtect built from zero, false and null
			// arguments.
			configProtect = new ConfigProtect(0L, false, false, false, false, null, 63 /*0x3F*/);
		}
		// Stays non-null to signal failure; cleared only when the profile exists and carries no
		// ConfigProtect yet.
		String string = "Error: Profile unknown";
		if (profile3 == null) {
		} else {
			// A profile that already carries a ConfigProtect is refused with the blocked message
			// instead of being wired up.
			if (profile3.getConfigProtect() == null) {
				profile = profile3;
				this.configProtect = configProtect;
				getBinding().nameEdit.setText(profile3.getName());
				getBinding().exportButton.setOnClickListener(new MenuClickListener(this));
				// The five checkboxes share the ProtectToggleListener type and are told apart only
				// by the index 0 to 4 passed with each, so every index must stay paired with the
				// same view.
				getBinding().blockAuthEdition.setOnCheckedChangeListener(new ProtectToggleListener(this, 0));
				getBinding().blockRootCheck.setOnCheckedChangeListener(new ProtectToggleListener(this, 1));
				getBinding().validityCheck.setOnCheckedChangeListener(new ProtectToggleListener(this, 2));
				getBinding().onlyMobileData.setOnCheckedChangeListener(new ProtectToggleListener(this, 3));
				getBinding().onlyPlaystore.setOnCheckedChangeListener(new ProtectToggleListener(this, 4));
				getViewModel().status.observe(this, new ProfileObserver(this));
				string = null;
			} else {
				string = "Error: Profile is blocked";
			}
		}
		if (string != null) {
			// 0 is Toast.LENGTH_SHORT; on this path no listeners were wired and profile and
			// configProtect stay null.
			Toast.makeText(this, string, 0).show();
			finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		Intrinsics.checkNotNullParameter(bundle, "outState");
		Profile2 profile2 = profile;
		ConfigProtect configProtect;
		// Both fields must be set, which holds only after onCreate took the success path;
		// otherwise an UninitializedPropertyAccessException is raised here.
		if (profile2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mProfile");
			throw null;
		}
		// These keys must match the ones read in onCreate for the restored values to be picked up.
		bundle.putParcelable("profileSavedKey", profile2);
		configProtect = this.configProtect;
		if (configProtect == null) {
			Intrinsics.throwUninitializedPropertyAccessException("mConfigProtect");
			throw null;
		}
		bundle.putParcelable("configProtectSavedKey", configProtect);
		super.onSaveInstanceState(bundle);
	}

}
