/*
 * Lists profiles in a RecyclerView and lets the user pick one, select several to delete or share,
 * or open settings screens from the options menu. onCreate connects the adapter, a
 * SelectionTracker keyed by Profile2 and LiveData observers on the view model. The contextual
 * action mode callbacks on this class then work on selectedProfiles. If the activity was opened
 * with the select-profile action, finishWithResult hands the chosen profile back as the activity
 * result; otherwise it starts HomeActivity. profilesListAdapter and prefsStore are lateinit and
 * are read in onCreate, so they must be assigned before it runs.
 */
package com.evnetec.sksplus.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetec.sksplus.R
import com.evnetec.sksplus.viewmodel.ProfilesViewModel
import databinding.ActivityProfileListBinding
import app.listeners.HiltComponentActivity
import app.listeners.MenuClickListener
import app.listeners.ProfileDeleteCallback
import app.listeners.ProfileItemActionListener
import app.listeners.ProfileListCallback
import app.listeners.ProfileSaveCallback
import app.listeners.ProfileSelectionObserver
import app.profile.Profile2
import app.profile.adapter.ProfileAdapter
import app.profile.adapter.ProfileDetailsLookup
import app.profile.adapter.ProfileKeyProvider
import profilelist.ProfilesObserver
import profileselect.SelectedProfileObserver
import app.profile.task.ExportCallback
import app.profile.task.saveProfileAsFile
import dao.PrefsStore
import app.settings.ProfileDeleteDialogFragment
import app.storage.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class ProfileListActivity : HiltComponentActivity(), ActionMode.Callback
{
	override fun onSupportNavigateUp(): Boolean
	{
		// The toolbar up arrow goes through onBackPressed, so it follows the same root and
		// select-mode rules.
		onBackPressed()
		return true
	}
	
	val viewModel: ProfilesViewModel by viewModels()
	
	@JvmField
	var isSelectProfileMode = false // true when started to pick a profile and hand it back as the result
	
	@JvmField
	var isRootScreen = false
	
	@JvmField
	var selectedProfiles : MutableList<Profile2> = mutableListOf()
	
	// Null until onCreate builds it, which is why every use goes through a safe call.
	@JvmField
	var selectionTracker : SelectionTracker<Profile2>? = null
	
	@JvmField
	var actionMode: ActionMode? = null
	
	lateinit var profilesListAdapter: ProfileAdapter
	
	lateinit var prefsStore: PrefsStore
	
	// importProfile uses this as the destination for saving; while it is null, importProfile opens
	// the directory dialog instead.
	@JvmField
	var pendingExportUri: Uri? = null
	
	@JvmField
	var hasPendingExport = false
	
	@JvmField
	var profileId: Long? = null
	
	// Lazy, so layoutInflater is not touched before onCreate calls setContentView.
	private val binding by lazy { ActivityProfileListBinding.inflate(layoutInflater) }
	
	// Created when the activity is constructed; its prefsStore is filled in at the start of
	// onCreate.
	private val shareHelper = ShareHelper(this)
	
	// registerForActivityResult must run before the activity reaches STARTED, so the launchers are
	// field initializers. The three launchers differ only in the code passed to
	// ProfileListCallback (3, 4, 5).
	@JvmField
	val createFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
		ProfileListCallback(this, 3) as ActivityResultCallback<ActivityResult>)
	
	@JvmField
	val pickFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
		ProfileListCallback(this, 4) as ActivityResultCallback<ActivityResult>)
	
	@JvmField
	val openFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
		ProfileListCallback(this, 5) as ActivityResultCallback<ActivityResult>)
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		
		lifecycle.addObserver(viewModel)
		shareHelper.prefsStore = prefsStore
		
		val profileRecycler = binding.profileListProfilesRecycler
		
		profileRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		
		profilesListAdapter.listener = ProfileItemActionListener(this, this)
		
		binding.fabAdd.setOnClickListener(MenuClickListener(this))
		
		profileRecycler.adapter = profilesListAdapter
		
		val keyProvider = ProfileKeyProvider(profilesListAdapter)
		val detailsLookup = ProfileDetailsLookup(profileRecycler)
		
		// The string key identifies this selection. Parcelable storage requires Profile2 keys to
		// be Parcelable, and the select-anything predicate lets any row be selected.
		val builder = SelectionTracker.Builder(
			"profileListSelect",
			profileRecycler,
			keyProvider,
			detailsLookup,
			StorageStrategy.createParcelableStorage(Profile2::class.java)
		).withSelectionPredicate(SelectionPredicates.createSelectAnything())
		
		selectionTracker = builder.build().apply {
			addObserver(ProfileSelectionObserver(this@ProfileListActivity))
		}
		
		profilesListAdapter.selectionTracker = selectionTracker
		
		val intent = intent
		// A null intent or any other action leaves the screen in normal browsing mode.
		isSelectProfileMode = intent != null && "sksplus::selectprofile" == intent.action
		// Another screen of the app (Home) lies under this one unless the list started the task.
		isRootScreen = !isTaskRoot
		
		val profilesList = binding.profileListProfilesRecycler
		val profileAdapter = profilesListAdapter
		
		// Observers are bound to this activity's lifecycle, so they stop when it is destroyed. The
		// three ProfileListCallback observers are told apart only by codes 0, 1 and 2.
		viewModel.profiles.observe(this, ProfilesObserver(profileAdapter, this,
			profilesList))
		viewModel.vpnRunning.observe(this,
			ProfileListCallback(this, 0))
		viewModel.connectedProfileId.observe(this,
			ProfileListCallback(this, 1))
		viewModel.selectedProfile.observe(this, SelectedProfileObserver(profileAdapter,
			this))
		shareHelper.observeSavedDirectoryUri().observe(this,
			ProfileListCallback(this, 2))
	}
	
	override fun onNewIntent(intent: Intent)
	{
		// setIntent is not called here, so getIntent() still returns the first intent; only the
		// mode flag follows the new one.
		isSelectProfileMode = "sksplus::selectprofile" == intent.action
		
		super.onNewIntent(intent)
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean
	{
		menuInflater.inflate(R.menu.main_menu, menu)
		
		val theBrand = Build.BRAND.uppercase(Locale.ENGLISH)
		// Uppercasing with Locale.ENGLISH keeps the brand comparison independent of the device
		// locale.
		if("SAMSUNG" == theBrand || "HUAWEI" == theBrand)
			menu.removeItem(R.id.miPhoneConfg)
		
		super.onCreateOptionsMenu(menu)
		return true
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		when(item.itemId)
		{
			R.id.miSettings -> startActivity(Intent(this, SettingsActivity::class.java))
			
			R.id.miPhoneConfg ->
			{
				// The explicit RadioInfo component may be missing or blocked, so any exception
				// shows a toast instead.
				try
				{
					val i = Intent(Intent.ACTION_MAIN).apply {
						flags = Intent.FLAG_ACTIVITY_NEW_TASK
						setClassName("com.android.settings", "com.android.settings.RadioInfo")
					}
					startActivity(i)
				}
				catch(_: Exception)
				{
					Toast.makeText(this, R.string.error_no_supported, Toast.LENGTH_SHORT).show()
				}
			}
			
			R.id.miAbout -> startActivity(Intent(this, AboutActivity::class.java))
			else -> return super.onOptionsItemSelected(item)
		}
		return true
	}
	
	override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean
	{
		// Returning false cancels the action mode.
		if(mode == null) return false
		
		mode.menuInflater.inflate(R.menu.action_select_profile_mode_menu, menu)
		return true
	}
	
	override fun onBackPressed()
	{
		// When the list is the task root, finishAffinity closes it together with the activities of
		// the same affinity below it, and no result is set.
		if(!isRootScreen)
		{
			finishAffinity()
			return
		}
		
		// Outside select mode, HomeActivity is started before this screen finishes with
		// RESULT_CANCELED.
		if(!isSelectProfileMode)
			startActivity(Intent(this, HomeActivity::class.java))
		
		setResult(RESULT_CANCELED)
		finish()
	}
	
	override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean = true
	
	@SuppressLint("NotifyDataSetChanged")
	override fun onDestroyActionMode(mode: ActionMode?)
	{
		// Clears the selection, then rebinds every row so that no highlight is left behind.
		profilesListAdapter.selectionTracker?.clearSelection()
		profilesListAdapter.notifyDataSetChanged()
		actionMode = null
	}
	
	override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean
	{
		when (item?.itemId)
		{
			R.id.action_select_all_profile ->
			{
				selectionTracker?.let { tracker ->
					val currentList = profilesListAdapter.currentList
					// Uses the adapter's current Profile2 items directly as selection keys.
					tracker.setItemsSelected(currentList, true)
				}
			}
			
			R.id.action_delete_profile ->
			{
				val mProfilesForDelete = selectedProfiles.toTypedArray()
				ProfileDeleteDialogFragment().apply {
					deleteListener = ProfileDeleteCallback(this@ProfileListActivity,
						mProfilesForDelete)
				}.show(supportFragmentManager, "deleteProfilesDialog")
			}
			
			// Writes the selected profiles to files, shares them, then clears the selection; on
			// failure it only shows a toast.
			R.id.action_share_profile -> viewModel.saveProfileToCache(
				selectedProfiles.toTypedArray(),
				object : ExportCallback
				{
					override fun onSuccess(context: Context, files: Array<File>)
					{
						shareFiles(context, *files)
						
						selectionTracker?.clearSelection()
					}
					
					override fun onError(context: Context, e: Throwable)
					{
						Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_LONG).show()
					}
				})
		}
		// Always returns true, so unmatched items are also treated as handled.
		return true
	}
	
	fun finishWithResult(aProfile: Profile2?, connect: Boolean)
	{
		val data = Intent()
		if(isSelectProfileMode)
		{ // result relayed
			// For example, finishWithResult(p, false) in select mode returns RESULT_OK with an
			// empty data intent.
			if(connect && aProfile != null) data.putExtra("sksplus::connect_to_profile", aProfile)
		}
		else
		{
			// The profile to connect to travels to HomeActivity as an extra, yet RESULT_OK is
			// still set below.
			val i: Intent? = Intent(this, HomeActivity::class.java)
			
			if(connect && aProfile != null) i?.putExtra("sksplus::connect_to_profile", aProfile)
			startActivity(i)
		}
		
		setResult(RESULT_OK, data)
		finish()
	}
	
	companion object
	{
		@JvmStatic
		fun importProfile(self: ProfileListActivity, prof: Profile2?)
		{
			// Nothing is saved when no destination URI is pending; the user is asked to pick a
			// directory instead.
			val file = self.pendingExportUri
			
			if(file == null)
			{
				self.shareHelper.showDirectoryDialog(self)
				return
			}
			
			val viewModel = self.viewModel
			// The save runs on the IO dispatcher inside viewModelScope, so it is cancelled when
			// the view model is cleared; a null prof launches but does nothing.
			viewModel.viewModelScope.launch(Dispatchers.IO) {
				if (prof != null) viewModel.saveProfileAsFile(prof, file, ProfileSaveCallback(self))
			}
		}
		
		@JvmStatic
		fun shareFiles(context: Context, vararg fileToShare: File)
		{
			val builder = ShareCompat.IntentBuilder(context).apply {
				
				fileToShare.forEach { file ->
					
					val uri = FileProvider.getUriForFile(context,
						"com.evnetec.sksplus.fileprovider", file)
					addStream(uri)
				}
				
				// setFlags replaces the intent's flags; the read grant lets receiving apps open
				// the content URIs.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				setType("*/*")
				setChooserTitle(context.getText(R.string.share_with))
			}
			
			builder.createChooserIntent().apply {
				// NEW_TASK lets the chooser start even when context is not an Activity.
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}.also(context::startActivity)
		}
	}
}
