// The views of activity_get_family, as the Android Extensions plugin would bind them.
package kotlinx.android.synthetic.main.activity_get_family

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.Button
import com.dalratra.westwardho.R
import com.google.android.gms.ads.AdView

/**
 * Looked up on every read, so this works only after setContentView with this layout.
 */
val Activity.recycler_view_family: RecyclerView get() = findViewById(R.id.recycler_view_family)
val Activity.add_family_member: Button get() = findViewById(R.id.add_family_member)
/**
 * Both this package and activity_lose declare Activity.adView, so a file can import only one of
 * them.
 */
val Activity.adView: AdView get() = findViewById(R.id.adView)
