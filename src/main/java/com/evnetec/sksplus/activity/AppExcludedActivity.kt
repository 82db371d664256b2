/*
 * Lets the user choose installed apps to exclude by flipping per-app toggles in a searchable list,
 * and saves the choices from the menu. The view model supplies a loading flag and the app list.
 * The activity turns the loading flag into visibility changes and hands the list to the adapter.
 * Each toggle edits the view model's excludedPackages set directly, and the save item writes that
 * set out before closing the screen.
 */
package com.evnetec.sksplus.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnetec.sksplus.R
import com.evnetec.sksplus.adapter.AppExcludedAdapter
import com.evnetec.sksplus.databinding.ActivityAppExcludedBinding
import com.evnetec.sksplus.viewmodel.AppExcludedViewModel
import kotlinx.coroutines.launch

class AppExcludedActivity : BaseActivity(0) {

    companion object {
        const val CODE = 0
    }

    /**
     * Lazy, so inflation happens on first use in onCreate, when setContentView needs the root
     * view.
     */
    private val binding by lazy { ActivityAppExcludedBinding.inflate(layoutInflater) }
    private val viewModel: AppExcludedViewModel by viewModels()
    private lateinit var excludedAdapter: AppExcludedAdapter

    // Shows the switch and list once loaded; until then only the progress indicator is visible.
    private fun setListVisible(visible: Boolean) {
        // The switch and list use INVISIBLE rather than GONE, so they keep their layout space
        // while the progress indicator shows.
        val listVisibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.progress.visibility = if (visible) View.GONE else View.VISIBLE
        binding.showAllSwitch.visibility = listVisibility
        binding.recyclerView.visibility = listVisibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each toggle builds a new set instead of mutating the old one, so the StateFlow sees a
        // changed value and emits. Adding a name that is already present, or removing one that is
        // absent, yields an equal set and emits nothing.
        excludedAdapter = AppExcludedAdapter { isToggled, packageName ->
            val excluded = viewModel.excludedPackages
            excluded.value = if (isToggled) excluded.value + packageName else excluded.value - packageName
        }
        binding.recyclerView.adapter = excludedAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.showAllSwitch.setOnCheckedChangeListener { _, checked ->
            excludedAdapter.showFullList(checked)
        }

        // While loading is true, the switch and list stay hidden behind the progress indicator.
        viewModel.loading.observe(this) { loading ->
            setListVisible(!loading)
        }

        viewModel.apps.observe(this) { items ->
            excludedAdapter.submitList(items)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.filter_app_menu, menu)
        val search = menu.findItem(R.id.miFind)
        val sv = search?.actionView as SearchView

        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling, since filtering
            // already happens on every change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            // Every text change refilters the adapter, and returning true marks the change as
            // handled.
            override fun onQueryTextChange(newText: String?): Boolean {
                excludedAdapter.filter.filter(newText)
                return true
            }
        })

        // Closing the search clears the filter by passing null. Returning false lets the
        // SearchView still run its own close behaviour.
        sv.setOnCloseListener {
            excludedAdapter.filter.filter(null)
            false
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.miSaveIp -> {
                // The excluded set is passed to insertAll as a list. invokeOnCompletion runs
                // whether the job succeeds, fails or is cancelled, so the screen finishes in every
                // case.
                viewModel.viewModelScope.launch {
                    viewModel.savedStateHandle.a.insertAll(viewModel.excludedPackages.value.toList())
                }
                    .invokeOnCompletion { finish() }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Up navigation goes through the back dispatcher, so it acts the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
