// The views of activity_lose, as the Android Extensions plugin would bind them.
package kotlinx.android.synthetic.main.activity_lose

import android.app.Activity
import com.dalratra.westwardho.R
import com.google.android.gms.ads.AdView

/**
 * Same name as activity_get_family's adView. Only one may be imported per file.
 */
val Activity.adView: AdView get() = findViewById(R.id.adView)
