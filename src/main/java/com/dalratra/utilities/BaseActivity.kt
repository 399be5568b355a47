package com.dalratra.utilities

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.View

/**
 * Base of the app's screens. It sets the layout, makes the toolbar the action bar with the menu of
 * menuId, then calls setupScreen. requestPermission asks for a runtime permission with callbacks.
 */
abstract class BaseActivity(private val layoutId: Int) : AppCompatActivity() {

    open val menuId: Int? = null
    open val toolbarId: Int? = null

    /**
     * The callbacks wait here until the system answers with this request's code.
     */
    private class PermissionRequest(val permission: String, val onGranted: () -> Unit, val onDenied: () -> Unit)

    // A request's code is its index here
    private val permissionRequests = mutableListOf<PermissionRequest>()

    abstract fun setupScreen()

    open fun findCachedViewById(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        toolbarId?.let { setActionBar(findViewById(it)) }
        setupScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuId?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Already granted: onGranted. Else, where the framework says a rationale is due, onRationale with
     * the request's code, which retryPermissionRequest takes. Else the system asks the user.
     */
    fun requestPermission(permission: String, onGranted: () -> Unit = {}, onDenied: () -> Unit = {},
                          onRationale: (requestCode: Int) -> Unit = {}) {
        // The code is the list size before the add, so it equals the new entry's index. Every call
        // adds an entry, even one already granted. The list never shrinks, so each code stays
        // valid for the activity's life.
        val requestCode = permissionRequests.size
        permissionRequests.add(PermissionRequest(permission, onGranted, onDenied))
        when {
            checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED -> onGranted()
            shouldShowRequestPermissionRationale(permission) -> onRationale(requestCode)
            else -> retryPermissionRequest(requestCode)
        }
    }

    /**
     * requestCode must be one handed out by requestPermission; any other index throws.
     */
    fun retryPermissionRequest(requestCode: Int) {
        requestPermissions(arrayOf(permissionRequests[requestCode].permission), requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A code this list never issued is ignored. Only the first result counts; an empty
        // grantResults, as when the dialog is dismissed, goes to onDenied.
        val request = permissionRequests.getOrNull(requestCode) ?: return
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) request.onGranted() else request.onDenied()
    }
}
