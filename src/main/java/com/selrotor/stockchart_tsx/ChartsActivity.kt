/*
 * Shows a stock's price and volume charts in three containers: one main chart and two sub-charts.
 * Each chart comes from a grid in FragmentAssets, indexed first by chart type and then by time
 * range. onCreate restores the saved range and chart types from SharedPreferences, and every
 * spinner selection replaces all three containers for that range. The floating buttons and toolbar
 * menu open dialog lists, and a choice from them comes back through onItemSelected or
 * onSubItemSelected, which replace one container, re-show any hidden ones and save the choice. The
 * ticker and the OHLC and volume lists are read from the launching intent and kept in public
 * fields.
 */
package com.selrotor.stockchart_tsx

import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.selrotor.stockchart_tsx.databinding.ActivityChartsBinding
import com.selrotor.stockchart_tsx.entity.OHLCEntity
import com.selrotor.stockchart_tsx.entity.StickEntity
import com.selrotor.stockchart_tsx.fragment.FragmentAssets
import com.selrotor.stockchart_tsx.fragment.MainChartList
import com.selrotor.stockchart_tsx.fragment.SubChartList
import java.util.Random

class ChartsActivity : AppCompatActivity() {

    /**
     * Price bars taken from the intent's "bundle" extra, or an empty list if the extra or key is
     * missing; lateinit, so it can only be read after onCreate has run.
     */
    lateinit var ohlcData: ArrayList<OHLCEntity>
    lateinit var volData: ArrayList<StickEntity>
    /**
     * Falls back to a single space when no ticker was supplied.
     */
    lateinit var symbol: String
    lateinit var sp: SharedPreferences
    private lateinit var binding: ActivityChartsBinding

    /**
     * A label's index becomes range, the second index into every FragmentAssets grid, so this
     * order must match the column order of those grids.
     */
    private val actions = arrayOf("3 Months", "1 Month", "6 Months", "1 year", "2 years")

    /**
     * One instance per activity, so the same fragment objects are handed out again whenever a
     * container is replaced.
     */
    private val fragmentAssets = FragmentAssets()
    /**
     * Holds 0..4, the selected spinner index; mainNum, subNumOne and subNumTwo are the row indices
     * into their grids.
     */
    private var range = 0
    private var mainNum = 0
    private var subNumOne = 0
    private var subNumTwo = 0

    /**
     * Read from the app-wide MyApplication preferences, not from sp.
     */
    var nightMode = false

    /**
     * Created and loaded in onCreate; onBackPressed is the only place it is shown.
     */
    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ad
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        binding = DataBindingUtil.setContentView(this, R.layout.activity_charts)
        setSupportActionBar(binding.chartToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // restore spinner selection
        sp = getSharedPreferences("myPreference", MODE_PRIVATE)
        // Defaults to 0, the "3 Months" label, when nothing has been saved yet.
        val spinnerPosition = sp.getInt("spinnerPosition", 0)
        // restore chart menu choices
        mainNum = sp.getInt("MainChartPosition", 0)
        subNumOne = sp.getInt("SubChartOnePosition", 0)
        subNumTwo = sp.getInt("SubChartTwoPosition", 0)

        // Spinner
        val adapter = ArrayAdapter(applicationContext, R.layout.spinner_item,
            actions)
        binding.spinnerNav.adapter = adapter
        // Android's Spinner reports its selection to the listener after layout, so the listener
        // set below still runs once at start and fills all three containers.
        binding.spinnerNav.setSelection(spinnerPosition)

        //Night Mode
        nightMode = MyApplication.preferences.getBoolean("Night Mode", false)
        // Only the dark case is applied; otherwise the colours from the layout stay.
        if (nightMode) {
            binding.chartToolbar.background = ColorDrawable(ContextCompat.getColor(this, R.color.dark_grey))
            binding.mainFab.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.semiTransparent)
            binding.subOneFab.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.semiTransparent)
            binding.subTwoFab.backgroundTintList = ContextCompat.getColorStateList(applicationContext, R.color.semiTransparent)
            binding.spinnerNav.setPopupBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(this, R.color.dark_grey)))
        }

        binding.spinnerNav.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position maps one to one onto range; a position outside 0..4 would leave range
                // unchanged.
                when (position) {
                    0 -> range = 0
                    1 -> range = 1
                    2 -> range = 2
                    3 -> range = 3
                    4 -> range = 4
                }
                // All three are rebuilt so they share one time range, e.g. picking "6 Months"
                // (position 2) loads column 2 of each grid.
                addMainFragment(mainNum, range)
                addSubFragmentOne(subNumOne, range)
                addSubFragmentTwo(subNumTwo, range)

                // save spinner selection
                val spEditor = sp.edit()
                // The spinner's selected position equals position at this point.
                spEditor.putInt("spinnerPosition", binding.spinnerNav.selectedItemPosition)
                spEditor.apply()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.mainFab.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getMainChart()
            }
        })
        binding.subOneFab.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getSubChartOne()
            }
        })
        binding.subTwoFab.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                getSubChartTwo()
            }
        })

        // Read inside onCreate, before the spinner's first selection callback arrives after
        // layout.
        val bundle = intent.getBundleExtra("bundle")
        symbol = bundle?.getString("TICKER") ?: " "
        ohlcData = bundle?.getParcelableArrayList("OHLCData") ?: arrayListOf()
        volData = bundle?.getParcelableArrayList("VOLData") ?: arrayListOf()

    }

    /**
     * Loads the fragment at [subNum][range] into sub_container1; either index outside its grid
     * makes the lookup throw. Each replacement is also added to the back stack.
     */
    private fun addSubFragmentOne(subNum: Int, range: Int) {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(android.R.id.content)
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit()
        }
        fm.beginTransaction()
            .replace(R.id.sub_container1, fragmentAssets.subFragmentOne[subNum][range])
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same steps as addSubFragmentOne, for sub_container2 and the subFragmentTwo grid.
     */
    private fun addSubFragmentTwo(subNum: Int, range: Int) {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(android.R.id.content)
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit()
        }
        fm.beginTransaction()
            .replace(R.id.sub_container2, fragmentAssets.subFragmentTwo[subNum][range])
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same steps for main_container and the mainFragment grid; used by the spinner listener and by
     * onItemSelected.
     */
    private fun addMainFragment(mainNum: Int, range: Int) {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(android.R.id.content)
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit()
        }
        fm.beginTransaction()
            .replace(R.id.main_container, fragmentAssets.mainFragment[mainNum][range])
            .addToBackStack(null)
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // MenuBuilder is AppCompat's menu class; turning on optional icons lets overflow entries
        // show their icons.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }

        menuInflater.inflate(R.menu.charts_menu, menu)

        // get screen size
        val xlarge: Boolean = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE

        // The masked value is the size class (LARGE is 3, XLARGE is 4), so an xlarge screen passes
        // both tests; xlarge is therefore checked first, and normal or small screens keep the
        // icons from the menu resource.
        val large: Boolean = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        // change menu icon sizes

        if (xlarge) {
            menu?.findItem(R.id.mainchart)?.setIcon(R.drawable.ic_menu_main_48dp)
            menu?.findItem(R.id.subchartOne)?.setIcon(R.drawable.ic_menu_sub1_48dp)
            menu?.findItem(R.id.subchartTwo)?.setIcon(R.drawable.ic_menu_sub2_48dp)
        } else if (large) {
            menu?.findItem(R.id.mainchart)?.setIcon(R.drawable.ic_menu_main_36dp)
            menu?.findItem(R.id.subchartOne)?.setIcon(R.drawable.ic_menu_sub1_36dp)
            menu?.findItem(R.id.subchartTwo)?.setIcon(R.drawable.ic_menu_sub2_36dp)
        }
        // Returning true lets the menu be displayed.
        return true
    }

    /**
     * The three menu entries open the same dialog lists as the floating buttons; any other id goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.mainchart -> {
                getMainChart()
                true
            }
            R.id.subchartOne -> {
                getSubChartOne()
                true
            }
            R.id.subchartTwo -> {
                getSubChartTwo()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * Takes the chosen main chart index, loads it for the current range, then saves it under the
     * same key that onCreate reads.
     */
    fun onItemSelected(position: Int) {
        mainNum = position
        addMainFragment(mainNum, range)
        var fragment: Fragment
        // The !! holds only after the spinner's first selection has filled the sub containers;
        // called before that, it throws.
        fragment = supportFragmentManager.findFragmentById(R.id.sub_container1)!!
        // A sub chart may be hidden; any hidden one is shown again so every chart is visible after
        // a choice.
        if (fragment.isHidden) {
            supportFragmentManager
                .beginTransaction()
                .show(fragment)
                .commit()
        }
        fragment = supportFragmentManager.findFragmentById(R.id.sub_container2)!!
        if (fragment.isHidden) {
            supportFragmentManager
                .beginTransaction()
                .show(fragment)
                .commit()
        }
        // save menu choice
        val spEditor = sp.edit()
        spEditor.putInt("MainChartPosition", position)
        spEditor.apply()
    }

    /**
     * type picks the container, "One" or "Two"; any other string only re-shows the main chart.
     */
    fun onSubItemSelected(type: String, position: Int) {
        var fragment: Fragment
        if (type == "One") {
            subNumOne = position
            addSubFragmentOne(subNumOne, range)
            // After replacing sub chart one, the other sub chart is re-shown if it is hidden.
            fragment = supportFragmentManager.findFragmentById(R.id.sub_container2)!!
            if (fragment.isHidden) {
                supportFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit()
            }
            val spEditor = sp.edit()
            spEditor.putInt("SubChartOnePosition", position)
            spEditor.apply()
        }
        // This is a separate if rather than else-if, but the two strings exclude each other, so at
        // most one block runs.
        if (type == "Two") {
            subNumTwo = position
            addSubFragmentTwo(subNumTwo, range)
            fragment = supportFragmentManager.findFragmentById(R.id.sub_container1)!!
            if (fragment.isHidden) {
                supportFragmentManager
                    .beginTransaction()
                    .show(fragment)
                    .commit()
            }
            val spEditor = sp.edit()
            spEditor.putInt("SubChartTwoPosition", position)
            spEditor.apply()
        }
        // Runs for either type, so the main chart ends up visible.
        fragment = supportFragmentManager.findFragmentById(R.id.main_container)!!
        if (fragment.isHidden) {
            supportFragmentManager
                .beginTransaction()
                .show(fragment)
                .commit()
        }
    }

    /**
     * Each tap creates a new dialog; the tag names it in the fragment manager.
     */
    fun getMainChart() {
        val frag = MainChartList.newInstance()
        frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        frag.show(supportFragmentManager, "fragment_main")
    }

    fun getSubChartOne() {
        // "One" is the same type string that onSubItemSelected compares against.
        val frag = SubChartList.newInstance("One")
        frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        frag.show(supportFragmentManager, "fragment_subOne")
    }

    fun getSubChartTwo() {
        val frag = SubChartList.newInstance("Two")
        frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        frag.show(supportFragmentManager, "fragment_subTwo")
    }

    override fun onBackPressed() {

        val mRandomNumber = Random()
        // nextInt(10) + 1 gives 1..10, so the values 4..10, 7 of 10, try to show the ad.
        val mNumber = mRandomNumber.nextInt(10) + 1

        if (mNumber > 3) {
            // The ad is displayed only if it has finished loading.
            if (mInterstitialAd.isLoaded){
                mInterstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
        // finish runs on every path, and the superclass back handling is not called, so the
        // fragment back stack is never popped and back always closes the activity.
        finish()
    }
}
