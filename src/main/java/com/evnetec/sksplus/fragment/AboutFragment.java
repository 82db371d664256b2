/*
 * Shows an about screen with the app version, a special-thanks text loaded from assets, and three
 * clickable cards. y inflates the layout, checks that each required view exists and keeps six of
 * them in binding; F fills in the version and thanks text and attaches the click listeners; z
 * drops the binding. The other methods create a wrapped context and a component manager on first
 * use and run injection once, sharing componentManager, generatedComponentManager and the injected
 * flag.
 */
package com.evnetec.sksplus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import about.AboutCardClickListener;
import about.AboutFragmentInjector;
import about.VersionCardClickListener;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.q_2;
import androidx.lifecycle.x1_2;

import com.google.android.material.card.MaterialCardView;
import com.evnetec.sksplus.R;

import dagger.hilt.android.internal.managers.h_2;
import dagger.hilt.android.internal.managers.j_2;

import databinding.AboutFragmentBinding;

import i0.k_2;

import i8.a_2;

import j9.n_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import o8.b_2;

import q6.i_2;

import r5.d1_2;

public final class AboutFragment extends q_2 implements b_2 {
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Set by y and cleared by z; F reads it before each update, so F belongs between those two
	 * calls.
	 */
	public AboutFragmentBinding binding;
	public j_2 componentManager;
	public boolean disableGetContextFix;
	/**
	 * Lock for the double-checked creation in e; generatedComponentManager is volatile so a
	 * manager created inside the lock is visible to threads that skip the lock.
	 */
	public final Object componentLock;
	public volatile h_2 generatedComponentManager;
	/**
	 * Lets whichever of u or v runs first perform the injection step while the other skips it.
	 */
	public boolean injected;

	public AboutFragment() {
		this.componentLock = new Object();
		this.injected = false;
	}

	@Override
	public final LayoutInflater B(Bundle savedInstanceState) {
		LayoutInflater inflater = super.B(savedInstanceState);
		// The returned inflater is a clone whose context is a j_2 built from the inflater and this
		// fragment, so views inflated through it receive that context.
		return inflater.cloneInContext(new j_2(inflater, this));
	}

	@Override
	public final void F(View view, Bundle savedInstanceState) {
		Context context = view.getContext();

		PackageInfo packageInfo;
		try {
			PackageManager packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			String versionName = packageInfo.versionName;
			int versionCode;
			// From API 28 the code is taken through c0.a_2.b and cast to int, keeping its low 32
			// bits; older releases read the versionCode field directly.
			if (Build.VERSION.SDK_INT >= 28) {
				versionCode = (int)c0.a_2.b(packageInfo);
			} else {
				versionCode = packageInfo.versionCode;
			}

			AboutFragmentBinding versionBinding = this.binding;
			a_2.f(versionBinding);
			TextView versionView = versionBinding.tvAppVersion;
			Object[] formatArgs = new Object[]{versionName, versionCode};
			// The string resource receives two format arguments, the version name first and the
			// code second.
			versionView.setText(this.n().getString(R.string.app_version, formatArgs));
		} catch (PackageManager.NameNotFoundException e) {
			AboutFragmentBinding versionBinding = this.binding;
			a_2.f(versionBinding);
			versionBinding.tvAppVersion.setText("Unknown");
		}

		Context assetsContext = view.getContext();

		try {
			InputStream stream = assetsContext.getAssets().open("special-thanks.txt");
			Charset charset = j9.a_2.a;
			Reader reader = new InputStreamReader(stream, charset);
			// An InputStreamReader is never a BufferedReader, so this always wraps it with an
			// 8192-char buffer.
			BufferedReader bufferedReader = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, 8192);
			String thanks = d1_2.i0(bufferedReader);
			AboutFragmentBinding thanksBinding = this.binding;
			a_2.f(thanksBinding);
			TextView thanksView = thanksBinding.tvContentTranslation;
			String html = n_2.L0(thanks, "\n", "<br/>", false);
			// Below API 24 the one-argument Html.fromHtml renders the text; newer releases go
			// through k_2.c.
			if (Build.VERSION.SDK_INT < 24) {
				Spanned spanned = Html.fromHtml(html);
				thanksView.setText(spanned);
			} else {
				Spanned spanned = k_2.c(html);
				thanksView.setText(spanned);
			}
		} catch (IOException e) {
			AboutFragmentBinding thanksBinding = this.binding;
			a_2.f(thanksBinding);
			thanksBinding.tvContentTranslation.setText("");
		}

		AboutFragmentBinding currentBinding = this.binding;
		a_2.f(currentBinding);
		// The licenses and app-page cards share AboutCardClickListener, told apart by its second
		// argument, 0 or 1; the version card has a listener of its own.
		View.OnClickListener listener = new AboutCardClickListener(this, 0);
		currentBinding.mcvLicenses.setOnClickListener(listener);
		currentBinding = this.binding;
		a_2.f(currentBinding);
		listener = new VersionCardClickListener();
		currentBinding.mcvAppVersion.setOnClickListener(listener);
		currentBinding = this.binding;
		a_2.f(currentBinding);
		listener = new AboutCardClickListener(this, 1);
		currentBinding.mcvAppPage.setOnClickListener(listener);
	}

	/**
	 * Acts only while componentManager is null, so repeated calls from h, u and v create a single
	 * wrapper; disableGetContextFix is computed at that moment from the same base context.
	 */
	public final void initializeComponentContext() {
		if(this.componentManager == null) {
			Context context = super.h();
			this.componentManager = new j_2(context, this);
			this.disableGetContextFix = d1_2.e0(super.h());
		}
	}

	@Override
	public final Object e() {
		// The unsynchronized test avoids the lock once the manager exists; the second test inside
		// the lock keeps two threads from both creating one.
		if(this.generatedComponentManager == null) {
			synchronized(this.componentLock) {
				if(this.generatedComponentManager == null) {
					this.generatedComponentManager = new h_2(this);
				}
			}
		}

		return this.generatedComponentManager.e();
	}

	@Override
	public final Context h() {
		j_2 wrapper;
		// Returns null only when the base context is null and disableGetContextFix is false;
		// otherwise it creates the wrapper if needed and returns it, even with a null base.
		if(super.h() == null && !this.disableGetContextFix) {
			wrapper = null;
		} else {
			this.initializeComponentContext();
			wrapper = this.componentManager;
		}

		return wrapper;
	}

	@Override
	public final x1_2 i() {
		return q3.h_2.j(this, super.i());
	}

	@Override
	public final void u(Activity activity) {
		this.Q = true;
		boolean sameActivity = true;
		j_2 wrapper = this.componentManager;
		// sameActivity turns false only when a wrapper already exists and h_2.b applied to it
		// returns something other than the activity passed in now.
		if(wrapper != null && h_2.b(wrapper) != activity) {
			sameActivity = false;
		}

		d1_2.O(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initializeComponentContext();
		// The object from e is only cast and touched, so the lasting effect of this step is that e
		// creates the component manager on first use.
		if(!this.injected) {
			this.injected = true;
			((AboutFragmentInjector)this.e()).getClass();
		}

	}

	@Override
	public final void v(Context context) {
		super.v(context);
		this.initializeComponentContext();
		if(!this.injected) {
			this.injected = true;
			((AboutFragmentInjector)this.e()).getClass();
		}

	}

	@Override
	public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.about_fragment, container, false);
		// every required child view must exist in the inflated layout
		int id = R.id.appCompatImageView2;
		// id is updated before every lookup, so when any lookup returns null the nested checks
		// fall through with id holding the view that failed.
		if((AppCompatImageView)i_2.w(view, id) != null) {
			id = R.id.appCompatImageView3;
			if((AppCompatImageView)i_2.w(view, id) != null) {
				id = R.id.appCompatImageView4;
				if((AppCompatImageView)i_2.w(view, id) != null) {
					id = R.id.mcv_app_page;
					// Only six views go into the binding; the others are checked for presence and
					// then dropped.
					MaterialCardView mcvAppPage = (MaterialCardView)i_2.w(view, id);
					if(mcvAppPage != null) {
						id = R.id.mcv_app_payload_keys;
						if((MaterialCardView)i_2.w(view, id) != null) {
							id = R.id.mcv_app_thanks;
							if((MaterialCardView)i_2.w(view, id) != null) {
								id = R.id.mcv_app_version;
								MaterialCardView mcvAppVersion = (MaterialCardView)i_2.w(view, id);
								if(mcvAppVersion != null) {
									id = R.id.mcv_licenses;
									MaterialCardView mcvLicenses = (MaterialCardView)i_2.w(view, id);
									if(mcvLicenses != null) {
										id = R.id.title_app_page;
										if((TextView)i_2.w(view, id) != null) {
											id = R.id.title_licenses;
											if((TextView)i_2.w(view, id) != null) {
												id = R.id.title_word_keys;
												if((TextView)i_2.w(view, id) != null) {
													id = R.id.tv_app_page;
													if((TextView)i_2.w(view, id) != null) {
														id = R.id.tv_app_version;
														TextView tvAppVersion = (TextView)i_2.w(view, id);
														if(tvAppVersion != null) {
															id = R.id.tv_content_translation;
															TextView tvContentTranslation = (TextView)i_2.w(view, id);
															if(tvContentTranslation != null) {
																id = R.id.tv_message_app_version;
																if((TextView)i_2.w(view, id) != null) {
																	id = R.id.tv_title_app_version;
																	if((TextView)i_2.w(view, id) != null) {
																		id = R.id.tv_title_special_thanks;
																		if((TextView)i_2.w(view, id) != null) {
																			id = R.id.tv_word_keys;
																			if((TextView)i_2.w(view, id) != null) {
																				ConstraintLayout root = (ConstraintLayout)view;
																				this.binding = new AboutFragmentBinding(root, mcvAppPage, mcvAppVersion, mcvLicenses, tvAppVersion, tvContentTranslation);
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
							}
						}
					}
				}
			}
		}

		// Reached only when some lookup returned null; the message names that view's resource.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void z() {
		// binding becomes null here, so F must not run again until y builds a new one.
		this.Q = true;
		this.binding = null;
	}
}
