/*
 * Imports a configuration handed to the activity through its launching intent and reports the
 * outcome through the view model's result and error streams. onCreate gets the view model, sets a
 * canceled result, registers both observers, then starts one import: from the intent's ClipData if
 * present, else from its data URI, else it shows an error and finishes. onRequestPermissionsResult
 * restarts the URI import after a grant for request code 37232 and finishes when the grant is
 * refused.
 */
package com.evnetec.sksplus.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.u1_2;
import androidx.lifecycle.x0_2;

import c9.o_2;

import callbacks.ActivityCallback;

import com.evnetec.sksplus.R;
import com.evnetec.sksplus.viewmodel.ConfigConverterViewModel;

import common.ActivityExtrasProducer;
import common.ActivityViewModelProducer;
import common.BaseActivity;
import common.ImportResultObserver;
import common.ObserverAdapter;

import l9.h0_2;

import setup.ActivitySetup;

import tasks.ImportClipDataTask;
import tasks.ImportUriTask;

import u3.c0_2;

public final class ConfigConverterActivity extends BaseActivity {
	public static final int RESULT_CANCELED = 0;
	/**
	 * Built in the constructor from the view model class and three producers bound to this
	 * activity; getViewModel casts its getValue result, so every getViewModel call reads this one
	 * field.
	 */
	public final u1_2 viewModelLazy;

	public ConfigConverterActivity() {
		super(2);
		this.viewModelLazy = new u1_2(o_2.a(ConfigConverterViewModel.class),
			new ActivityViewModelProducer(this, 5),
			new ActivityViewModelProducer(this, 4),
			new ActivityExtrasProducer(this, 2));
	}

	public final ConfigConverterViewModel getViewModel() {
		return (ConfigConverterViewModel) this.viewModelLazy.getValue();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		ActivitySetup.prepare(this);
		super.onCreate(bundle);

		ConfigConverterViewModel viewModel = getViewModel();

		ViewModelSetup.setUp(viewModel);

		setContentView(R.layout.main_activity);
		// Starts with result 0, the same value as RESULT_CANCELED, so a caller sees a canceled
		// outcome if nothing sets another result before the activity ends, as on the missing-data
		// path below.
		setResult(0, null);

		Intent intent = getIntent();
		// Stays false when there is no intent, no extras or no such key; the flag goes to the
		// result observer and changes how it handles the import.
		boolean onlyImportProfile = false;
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				onlyImportProfile = extras.getBoolean("sksplus::extraonlyimportprofile", false);
			}
		}

		x0_2 resultLiveData = getViewModel().result;
		ImportResultObserver onlyImportObserver = new ImportResultObserver(this, onlyImportProfile);

		// Both observers are in place before either import is launched below.
		resultLiveData.d(this, new ObserverAdapter(3, onlyImportObserver));
		getViewModel().error.d(this, new ObserverAdapter(4, new ActivityCallback(1, this)));
		Uri data = getIntent().getData();
		ClipData clipData = getIntent().getClipData();
		// ClipData wins over the data URI when an intent carries both, so only one import runs per
		// onCreate.
		if (clipData != null) {
			ConfigConverterViewModel clipViewModel = getViewModel();
			// runs the import on the view model's scope
			v7.e_2.x(c0_2.i(clipViewModel), h0_2.b, 0, new ImportClipDataTask(clipViewModel, clipData, null), 2);
		} else if (data != null) {
			ConfigConverterViewModel uriViewModel = getViewModel();
			v7.e_2.x(c0_2.i(uriViewModel), h0_2.b, 0, new ImportUriTask(uriViewModel, data, null), 2);
		} else {
			// Neither source is present, so the activity ends with the canceled result set
			// earlier.
			Toast.makeText(this, "Error: Data not found", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grant array, which the platform gives for an interrupted request, or a first
		// entry of -1, the platform's denied value, ends the activity with a toast whatever the
		// request code.
		if (grantResults.length == 0 || grantResults[0] == -1) {
			Toast.makeText(this, "Error unknown", Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == 37232) {
			Uri data = getIntent().getData();
			if (data != null) {
				ConfigConverterViewModel uriViewModel = getViewModel();
				v7.e_2.x(c0_2.i(uriViewModel), h0_2.b, 0, new ImportUriTask(uriViewModel, data, null), 2);
			}
		}
	}
}
