/*
 * Lets a caller pick profiles and get them back as readable content URIs. ProfilesViewModel feeds
 * the list through ProfileListObserver; when the caller passes EXTRA_ALLOW_MULTIPLE, a
 * SelectionTracker keyed by Profile2 allows picking several rows. The action mode's done item
 * hands selectedFiles to saveProfileToCache, whose success callback passes the written files to
 * returnFiles. That method sets RESULT_OK with a single data URI or a ClipData and finishes. The
 * result starts as RESULT_CANCELED, so leaving by back or Up returns no files.
 */
package com.evnetec.sksplus.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.core.content.FileProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.FileActionListener
import app.listeners.FileSelectActivityBase
import app.listeners.SelectionChangeListener
import app.profile.adapter.ProfileAdapter
import app.profile.adapter.ProfileDetailsLookup
import app.profile.adapter.ProfileKeyProvider
import app.profile.task.ExportCallback
import com.evnetec.sksplus.R
import com.evnetec.sksplus.databinding.FileSelectActivityBinding
import com.evnetec.sksplus.viewmodel.ProfilesViewModel
import java.io.File
import app.profile.Profile2
import observers.ProfileListObserver

class FileSelectActivity : FileSelectActivityBase(), ActionMode.Callback {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val binding: FileSelectActivityBinding by lazy {
        FileSelectActivityBinding.inflate(layoutInflater)
    }
    val adapter: ProfileAdapter by lazy { ProfileAdapter() }
    val viewModel: ProfilesViewModel by viewModels()

    /**
     * Assigned in onCreate; returnFiles fills and returns this same intent.
     */
    lateinit var resultIntent: Intent

    @JvmField
    var actionMode: ActionMode? = null
    @JvmField
    var selectionTracker: SelectionTracker<Profile2>? = null

    @JvmField
    var hasPendingResult = false
    @JvmField
    var pendingId: Long? = null
    var allowMultiple = false
    @JvmField
    var selectedFiles: MutableList<Profile2> = mutableListOf()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Habilita a navegacao "Up"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.title_select_file)

        lifecycle.addObserver(viewModel)

        resultIntent = Intent()
        // Starts with no data, so leaving without choosing gives the caller a cancelled result.
        setResult(Activity.RESULT_CANCELED, null)

        // An absent extra means single selection, and then no SelectionTracker is built.
        allowMultiple = intent.getBooleanExtra(
            Intent.EXTRA_ALLOW_MULTIPLE,
            false
        )

        setEmptyVisible(false)

        // Setup the recycler view
        val recycler = binding.profileListProfilesRecycler
        adapter.selectionEnabled = false
        adapter.listener = FileActionListener(this)
        recycler.adapter = adapter
        recycler.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        if (allowMultiple) {
            // Selection keys are Profile2 objects stored as Parcelables, which lets the tracker
            // save its selection into a Bundle; every row may be selected.
            selectionTracker = SelectionTracker.Builder(
                "profileListSelect",
                binding.profileListProfilesRecycler,
                ProfileKeyProvider(adapter),
                ProfileDetailsLookup(binding.profileListProfilesRecycler),
                StorageStrategy.createParcelableStorage(
                    Profile2::class.java,
                )
            )
                .withSelectionPredicate(
                    SelectionPredicates.createSelectAnything()
                )
                .build()

            // The !! holds because the tracker was assigned just above.
            selectionTracker!!.addObserver(SelectionChangeListener(this))
            adapter.selectionTracker = selectionTracker
        }

        // Subscribe to the changes
        viewModel.profiles.observe(this, ProfileListObserver(adapter, this))

        viewModel.vpnRunning.observe(this) { running ->
            binding.profileListProfilesRecycler.isEnabled = running
        }

        viewModel.connectedProfileId.observe(this) { newVal: Long? ->
            pendingId = newVal
            hasPendingResult = true
        }
    }

    // true shows the list and hides the loading bar, false the reverse
    private fun setEmptyVisible(empty: Boolean) {
        binding.profileListProfilesRecycler.visibility = if (empty) View.VISIBLE else View.GONE
        binding.pbListLoading.visibility = if (empty) View.GONE else View.VISIBLE
    }

    public override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning false for a null mode cancels the action mode, as ActionMode.Callback defines.
        if (mode == null) {
            return false
        }
        val inflater = mode.menuInflater
        inflater.inflate(R.menu.action_select_file_mode_menu, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Every item is reported handled; only action_done does work, and it does not end the
        // action mode itself, since finish happens in returnFiles after the export succeeds.
        return when (item?.itemId) {
            R.id.action_done -> {
                viewModel.saveProfileToCache(
                    selectedFiles.toTypedArray(),
                    object : ExportCallback {
                        override fun onSuccess(context: Context, files: Array<File>) =
                            returnFiles(context, files)

                        // On failure only a toast is shown; the activity stays open with whatever
                        // result was last set.
                        override fun onError(context: Context, e: Throwable) {
                            Toast.makeText(
                                context,
                                "Error: ${e.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    })

                true
            }
            else -> true
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDestroyActionMode(mode: ActionMode?) {
        // Clears through the adapter's tracker, which is null in single-selection mode, then
        // redraws every row so none keeps a selected look.
        adapter.selectionTracker?.clearSelection()
        adapter.notifyDataSetChanged()
        actionMode = null
    }

    /**
     * Called from the export callback's onSuccess. Example: one file gives a data URI typed by the
     * content resolver; three files give a ClipData built from the first item with the other two
     * added. An empty array takes the multi-file branch, where items[0] needs at least one file.
     */
    fun returnFiles(context: Context, files: Array<File>) {
        try {
            if (files.size == 1) {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority; the catch below turns that into a toast.
                val contentUri = FileProvider.getUriForFile(
                    context,
                    "com.evnetec.sksplus.fileprovider",
                    files[0]
                )

                // addFlags keeps any flags already on the intent, while the multi-file branch
                // replaces them by assignment.
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                resultIntent.setDataAndType(contentUri, contentResolver.getType(contentUri))
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else {
                val items = files.map { file ->
                    val contentUri = FileProvider.getUriForFile(
                        context,
                        "com.evnetec.sksplus.fileprovider",
                        file
                    )
                    ClipData.Item(contentUri)
                }

                // All items share an empty label and the application/octet-stream MIME type.
                val clipData = ClipData(
                    "",
                    arrayOf("application/octet-stream"),
                    items[0]
                ).apply {
                    items.drop(1).forEach { item ->
                        addItem(item)
                    }
                }

                resultIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                resultIntent.clipData = clipData
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        } catch (e: IllegalArgumentException) {
            Toast.makeText(
                context,
                "The selected file can't be shared, error: ${e.message}",
                Toast.LENGTH_LONG
            )
                .show()
        }
    }
}
