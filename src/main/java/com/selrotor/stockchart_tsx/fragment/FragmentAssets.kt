/*
 * Creates Fragment objects for a set of indicator screen classes, calling each class's newInstance
 * once for each of the five arguments 60, 30, 130, 250 and 500. It then groups the objects into
 * three two-level arrays. mainFragment has 10 rows, and subFragmentOne and subFragmentTwo have 21
 * rows each. Every row has 5 columns in the argument order 60, 30, 130, 250, 500. The property
 * initializers run while the constructor runs, so all 260 newInstance calls happen as soon as a
 * FragmentAssets is created. Callers then pick a fragment by row index (indicator) and column
 * index (argument).
 */
package com.selrotor.stockchart_tsx.fragment

import androidx.fragment.app.Fragment

/**
 * Holds only property initializers and no methods. Kotlin runs these initializers top to bottom
 * inside the constructor. If any newInstance call throws, the whole FragmentAssets fails to build
 * and none of the grids is available. Each FragmentAssets makes its own newInstance calls, so two
 * instances of this class never share one of these fields.
 */
class FragmentAssets {
    // 布林带指标
    val bollFragment60 = BOLLFragment.newInstance(60)
    /**
     * In every group the 60 instance is declared before the 30 instance, and all three grids keep
     * that order. Column 0 therefore holds argument 60 and column 1 holds argument 30, so the
     * columns are not in ascending order. For example, mainFragment[0][1] is bollFragment30, not
     * bollFragment60.
     */
    val bollFragment30 = BOLLFragment.newInstance(30)
    val bollFragment130 = BOLLFragment.newInstance(130)
    val bollFragment250 = BOLLFragment.newInstance(250)
    /**
     * Argument 500 is always the last entry, so it sits in column 4 of every row of all three
     * grids. A caller that indexes columns by position must follow the order 60, 30, 130, 250,
     * 500.
     */
    val bollFragment500 = BOLLFragment.newInstance(500)

    // 吊灯指标
    var chanExitFragment60 = ChanExitFragment.newInstance(60)
    /**
     * These properties are var, unlike the val group above. Reassigning one after construction
     * still leaves mainFragment unchanged, because the array stored the reference the property
     * held when the array was built. For example, giving chanExitFragment30 a new value still
     * leaves mainFragment[1][1] pointing at the original object.
     */
    var chanExitFragment30 = ChanExitFragment.newInstance(30)
    var chanExitFragment130 = ChanExitFragment.newInstance(130)
    var chanExitFragment250 = ChanExitFragment.newInstance(250)
    var chanExitFragment500 = ChanExitFragment.newInstance(500)

    // 指数移动均线指标
    val emaFragment60 = EMAFragment.newInstance(60)
    /**
     * This group becomes row 2 of mainFragment. Tracing one cell: mainFragment[2][3] is
     * emaFragment250, the result of EMAFragment.newInstance(250).
     */
    val emaFragment30 = EMAFragment.newInstance(30)
    val emaFragment130 = EMAFragment.newInstance(130)
    val emaFragment250 = EMAFragment.newInstance(250)
    val emaFragment500 = EMAFragment.newInstance(500)

    // EMA包络线指标
    val emalFragment60 = EMALFragment.newInstance(60)
    /**
     * This group becomes row 3 of mainFragment, right after the EMA row. Inserting a new group
     * anywhere in this list shifts the row index of every later group that callers rely on.
     */
    val emalFragment30 = EMALFragment.newInstance(30)
    val emalFragment130 = EMALFragment.newInstance(130)
    val emalFragment250 = EMALFragment.newInstance(250)
    val emalFragment500 = EMALFragment.newInstance(500)

    // 肯特纳指标
    var keltFragment60 = KELTFragment.newInstance(60)
    /**
     * This group is var and becomes row 4 of mainFragment. As with the chanExit group, a value
     * assigned here after construction is not seen through the grid.
     */
    var keltFragment30 = KELTFragment.newInstance(30)
    var keltFragment130 = KELTFragment.newInstance(130)
    var keltFragment250 = KELTFragment.newInstance(250)
    var keltFragment500 = KELTFragment.newInstance(500)

    // PC指标
    val pcFragment60 = PCFragment.newInstance(60)
    /**
     * This group becomes row 5 of mainFragment. These are val fields, so the grid and the
     * properties always refer to the same objects.
     */
    val pcFragment30 = PCFragment.newInstance(30)
    val pcFragment130 = PCFragment.newInstance(130)
    val pcFragment250 = PCFragment.newInstance(250)
    val pcFragment500 = PCFragment.newInstance(500)

    // 简单移动平均线指标
    val smaFragment60 = SMAFragment.newInstance(60)
    /**
     * This group becomes row 6 of mainFragment. Each of its five entries comes from its own
     * SMAFragment.newInstance call, separate from the calls that fill the SMAL group below.
     */
    val smaFragment30 = SMAFragment.newInstance(30)
    val smaFragment130 = SMAFragment.newInstance(130)
    val smaFragment250 = SMAFragment.newInstance(250)
    val smaFragment500 = SMAFragment.newInstance(500)

    // SMA包络线指标
    val smalFragment60 = SMALFragment.newInstance(60)
    /**
     * This group becomes row 7 of mainFragment, the row directly after SMA.
     */
    val smalFragment30 = SMALFragment.newInstance(30)
    val smalFragment130 = SMALFragment.newInstance(130)
    val smalFragment250 = SMALFragment.newInstance(250)
    val smalFragment500 = SMALFragment.newInstance(500)

    // SURE指标
    var sureFragment60 = SUREFragment.newInstance(60)
    /**
     * This group becomes row 8 of mainFragment. It is declared var, so the reassignment rule
     * described for the chanExit group applies here too.
     */
    var sureFragment30 = SUREFragment.newInstance(30)
    var sureFragment130 = SUREFragment.newInstance(130)
    var sureFragment250 = SUREFragment.newInstance(250)
    var sureFragment500 = SUREFragment.newInstance(500)

    // WMA指标
    var wmaFragment60 = WMAFragment.newInstance(60)
    /**
     * This group becomes the last row, index 9, of mainFragment. mainFragment.size is 10, so a row
     * index of 10 or more throws ArrayIndexOutOfBoundsException.
     */
    var wmaFragment30 = WMAFragment.newInstance(30)
    var wmaFragment130 = WMAFragment.newInstance(130)
    var wmaFragment250 = WMAFragment.newInstance(250)
    var wmaFragment500 = WMAFragment.newInstance(500)
    // ADL指标
    var adlFragmentOne60 = ADLFragment.newInstance(60)
    /**
     * Each indicator from here down is built twice. The One group fills subFragmentOne and the Two
     * group fills subFragmentTwo. The ADL One group becomes row 0 of subFragmentOne.
     */
    var adlFragmentOne30 = ADLFragment.newInstance(30)
    var adlFragmentOne130 = ADLFragment.newInstance(130)
    var adlFragmentOne250 = ADLFragment.newInstance(250)
    var adlFragmentOne500 = ADLFragment.newInstance(500)

    /**
     * This second ADL group uses the same five arguments but separate newInstance calls, and it
     * fills row 0 of subFragmentTwo. As a result, the two sub grids take their entries for the
     * same cell from different fields.
     */
    var adlFragmentTwo60 = ADLFragment.newInstance(60)
    var adlFragmentTwo30 = ADLFragment.newInstance(30)
    var adlFragmentTwo130 = ADLFragment.newInstance(130)
    var adlFragmentTwo250 = ADLFragment.newInstance(250)
    var adlFragmentTwo500 = ADLFragment.newInstance(500)

    // Aroon指标
    var aroonFragmentOne60 = AROONFragment.newInstance(60)
    var aroonFragmentOne30 = AROONFragment.newInstance(30)
    var aroonFragmentOne130 = AROONFragment.newInstance(130)
    var aroonFragmentOne250 = AROONFragment.newInstance(250)
    var aroonFragmentOne500 = AROONFragment.newInstance(500)

    /**
     * The Aroon Two group becomes row 1 of subFragmentTwo, and the One group above becomes row 1
     * of subFragmentOne. Both sub grids list the indicators in the same order, so one row index
     * selects the same indicator in either grid.
     */
    var aroonFragmentTwo60 = AROONFragment.newInstance(60)
    var aroonFragmentTwo30 = AROONFragment.newInstance(30)
    var aroonFragmentTwo130 = AROONFragment.newInstance(130)
    var aroonFragmentTwo250 = AROONFragment.newInstance(250)
    var aroonFragmentTwo500 = AROONFragment.newInstance(500)

    // AroonOS指标
    var aroonOsFragmentOne60 = AROONOSFragment.newInstance(60)
    var aroonOsFragmentOne30 = AROONOSFragment.newInstance(30)
    var aroonOsFragmentOne130 = AROONOSFragment.newInstance(130)
    var aroonOsFragmentOne250 = AROONOSFragment.newInstance(250)
    var aroonOsFragmentOne500 = AROONOSFragment.newInstance(500)

    /**
     * The AroonOS groups become row 2 in both sub grids.
     */
    var aroonOsFragmentTwo60 = AROONOSFragment.newInstance(60)
    var aroonOsFragmentTwo30 = AROONOSFragment.newInstance(30)
    var aroonOsFragmentTwo130 = AROONOSFragment.newInstance(130)
    var aroonOsFragmentTwo250 = AROONOSFragment.newInstance(250)
    var aroonOsFragmentTwo500 = AROONOSFragment.newInstance(500)

    // ADX指标
    var adxFragmentOne60 = ADXFragment.newInstance(60)
    var adxFragmentOne30 = ADXFragment.newInstance(30)
    var adxFragmentOne130 = ADXFragment.newInstance(130)
    var adxFragmentOne250 = ADXFragment.newInstance(250)
    var adxFragmentOne500 = ADXFragment.newInstance(500)

    /**
     * The ADX groups become row 3 in both sub grids. For example, subFragmentTwo[3][2] is
     * adxFragmentTwo130.
     */
    var adxFragmentTwo60 = ADXFragment.newInstance(60)
    var adxFragmentTwo30 = ADXFragment.newInstance(30)
    var adxFragmentTwo130 = ADXFragment.newInstance(130)
    var adxFragmentTwo250 = ADXFragment.newInstance(250)
    var adxFragmentTwo500 = ADXFragment.newInstance(500)

    // ATR指标
    var atrFragmentOne60 = ATRFragment.newInstance(60)
    var atrFragmentOne30 = ATRFragment.newInstance(30)
    var atrFragmentOne130 = ATRFragment.newInstance(130)
    var atrFragmentOne250 = ATRFragment.newInstance(250)
    var atrFragmentOne500 = ATRFragment.newInstance(500)

    /**
     * The ATR groups become row 4 in both sub grids.
     */
    var atrFragmentTwo60 = ATRFragment.newInstance(60)
    var atrFragmentTwo30 = ATRFragment.newInstance(30)
    var atrFragmentTwo130 = ATRFragment.newInstance(130)
    var atrFragmentTwo250 = ATRFragment.newInstance(250)
    var atrFragmentTwo500 = ATRFragment.newInstance(500)

    // CCI指标
    var cciFragmentOne60 = CCIFragment.newInstance(60)
    var cciFragmentOne30 = CCIFragment.newInstance(30)
    var cciFragmentOne130 = CCIFragment.newInstance(130)
    var cciFragmentOne250 = CCIFragment.newInstance(250)
    var cciFragmentOne500 = CCIFragment.newInstance(500)

    /**
     * The CCI groups become row 5 in both sub grids.
     */
    var cciFragmentTwo60 = CCIFragment.newInstance(60)
    var cciFragmentTwo30 = CCIFragment.newInstance(30)
    var cciFragmentTwo130 = CCIFragment.newInstance(130)
    var cciFragmentTwo250 = CCIFragment.newInstance(250)
    var cciFragmentTwo500 = CCIFragment.newInstance(500)

    // CMF指标
    var cmfFragmentOne60 = CMFFragment.newInstance(60)
    var cmfFragmentOne30 = CMFFragment.newInstance(30)
    var cmfFragmentOne130 = CMFFragment.newInstance(130)
    var cmfFragmentOne250 = CMFFragment.newInstance(250)
    var cmfFragmentOne500 = CMFFragment.newInstance(500)

    /**
     * The CMF groups become row 6 in both sub grids.
     */
    var cmfFragmentTwo60 = CMFFragment.newInstance(60)
    var cmfFragmentTwo30 = CMFFragment.newInstance(30)
    var cmfFragmentTwo130 = CMFFragment.newInstance(130)
    var cmfFragmentTwo250 = CMFFragment.newInstance(250)
    var cmfFragmentTwo500 = CMFFragment.newInstance(500)

    // CHO指标
    var choFragmentOne60 = CHOFragment.newInstance(60)
    var choFragmentOne30 = CHOFragment.newInstance(30)
    var choFragmentOne130 = CHOFragment.newInstance(130)
    var choFragmentOne250 = CHOFragment.newInstance(250)
    var choFragmentOne500 = CHOFragment.newInstance(500)

    /**
     * The CHO groups become row 7 in both sub grids.
     */
    var choFragmentTwo60 = CHOFragment.newInstance(60)
    var choFragmentTwo30 = CHOFragment.newInstance(30)
    var choFragmentTwo130 = CHOFragment.newInstance(130)
    var choFragmentTwo250 = CHOFragment.newInstance(250)
    var choFragmentTwo500 = CHOFragment.newInstance(500)

    // COPP指标
    var coppFragmentOne60 = COPPFragment.newInstance(60)
    var coppFragmentOne30 = COPPFragment.newInstance(30)
    var coppFragmentOne130 = COPPFragment.newInstance(130)
    var coppFragmentOne250 = COPPFragment.newInstance(250)
    var coppFragmentOne500 = COPPFragment.newInstance(500)

    /**
     * The COPP groups become row 8 in both sub grids.
     */
    var coppFragmentTwo60 = COPPFragment.newInstance(60)
    var coppFragmentTwo30 = COPPFragment.newInstance(30)
    var coppFragmentTwo130 = COPPFragment.newInstance(130)
    var coppFragmentTwo250 = COPPFragment.newInstance(250)
    var coppFragmentTwo500 = COPPFragment.newInstance(500)

    // EMV指标
    var emvFragmentOne60 = EMVFragment.newInstance(60)
    var emvFragmentOne30 = EMVFragment.newInstance(30)
    var emvFragmentOne130 = EMVFragment.newInstance(130)
    var emvFragmentOne250 = EMVFragment.newInstance(250)
    var emvFragmentOne500 = EMVFragment.newInstance(500)

    /**
     * The EMV groups become row 9 in both sub grids.
     */
    var emvFragmentTwo60 = EMVFragment.newInstance(60)
    var emvFragmentTwo30 = EMVFragment.newInstance(30)
    var emvFragmentTwo130 = EMVFragment.newInstance(130)
    var emvFragmentTwo250 = EMVFragment.newInstance(250)
    var emvFragmentTwo500 = EMVFragment.newInstance(500)

    // FORCE指标
    var forceFragmentOne60 = FORCEFragment.newInstance(60)
    var forceFragmentOne30 = FORCEFragment.newInstance(30)
    var forceFragmentOne130 = FORCEFragment.newInstance(130)
    var forceFragmentOne250 = FORCEFragment.newInstance(250)
    var forceFragmentOne500 = FORCEFragment.newInstance(500)

    /**
     * The FORCE groups become row 10 in both sub grids.
     */
    var forceFragmentTwo60 = FORCEFragment.newInstance(60)
    var forceFragmentTwo30 = FORCEFragment.newInstance(30)
    var forceFragmentTwo130 = FORCEFragment.newInstance(130)
    var forceFragmentTwo250 = FORCEFragment.newInstance(250)
    var forceFragmentTwo500 = FORCEFragment.newInstance(500)

    // KDLine指标
    var kdLineFragmentOne60 = KDLineFragment.newInstance(60)
    var kdLineFragmentOne30 = KDLineFragment.newInstance(30)
    var kdLineFragmentOne130 = KDLineFragment.newInstance(130)
    var kdLineFragmentOne250 = KDLineFragment.newInstance(250)
    var kdLineFragmentOne500 = KDLineFragment.newInstance(500)

    /**
     * The KDLine groups become row 11 in both sub grids.
     */
    var kdLineFragmentTwo60 = KDLineFragment.newInstance(60)
    var kdLineFragmentTwo30 = KDLineFragment.newInstance(30)
    var kdLineFragmentTwo130 = KDLineFragment.newInstance(130)
    var kdLineFragmentTwo250 = KDLineFragment.newInstance(250)
    var kdLineFragmentTwo500 = KDLineFragment.newInstance(500)

    // MACD指标
    val macdFragmentOne60 = MACDFragment.newInstance(60)
    val macdFragmentOne30 = MACDFragment.newInstance(30)
    val macdFragmentOne130 = MACDFragment.newInstance(130)
    val macdFragmentOne250 = MACDFragment.newInstance(250)
    val macdFragmentOne500 = MACDFragment.newInstance(500)

    /**
     * The MACD fields are val, unlike most of their var neighbours, so they cannot be reassigned.
     * Both MACD groups become row 12 in their sub grids.
     */
    val macdFragmentTwo60 = MACDFragment.newInstance(60)
    val macdFragmentTwo30 = MACDFragment.newInstance(30)
    val macdFragmentTwo130 = MACDFragment.newInstance(130)
    val macdFragmentTwo250 = MACDFragment.newInstance(250)
    val macdFragmentTwo500 = MACDFragment.newInstance(500)

    // MASS指标
    var massFragmentOne60 = MASSFragment.newInstance(60)
    var massFragmentOne30 = MASSFragment.newInstance(30)
    var massFragmentOne130 = MASSFragment.newInstance(130)
    var massFragmentOne250 = MASSFragment.newInstance(250)
    var massFragmentOne500 = MASSFragment.newInstance(500)

    /**
     * The MASS groups become row 13 in both sub grids.
     */
    var massFragmentTwo60 = MASSFragment.newInstance(60)
    var massFragmentTwo30 = MASSFragment.newInstance(30)
    var massFragmentTwo130 = MASSFragment.newInstance(130)
    var massFragmentTwo250 = MASSFragment.newInstance(250)
    var massFragmentTwo500 = MASSFragment.newInstance(500)

    // MFI指标
    var mfiFragmentOne60 = MFIFragment.newInstance(60)
    var mfiFragmentOne30 = MFIFragment.newInstance(30)
    var mfiFragmentOne130 = MFIFragment.newInstance(130)
    var mfiFragmentOne250 = MFIFragment.newInstance(250)
    var mfiFragmentOne500 = MFIFragment.newInstance(500)

    /**
     * The MFI groups become row 14 in both sub grids.
     */
    var mfiFragmentTwo60 = MFIFragment.newInstance(60)
    var mfiFragmentTwo30 = MFIFragment.newInstance(30)
    var mfiFragmentTwo130 = MFIFragment.newInstance(130)
    var mfiFragmentTwo250 = MFIFragment.newInstance(250)
    var mfiFragmentTwo500 = MFIFragment.newInstance(500)

    // OBV指标
    var obvFragmentOne60 = OBVFragment.newInstance(60)
    var obvFragmentOne30 = OBVFragment.newInstance(30)
    var obvFragmentOne130 = OBVFragment.newInstance(130)
    var obvFragmentOne250 = OBVFragment.newInstance(250)
    var obvFragmentOne500 = OBVFragment.newInstance(500)

    /**
     * The OBV groups become row 15 in both sub grids.
     */
    var obvFragmentTwo60 = OBVFragment.newInstance(60)
    var obvFragmentTwo30 = OBVFragment.newInstance(30)
    var obvFragmentTwo130 = OBVFragment.newInstance(130)
    var obvFragmentTwo250 = OBVFragment.newInstance(250)
    var obvFragmentTwo500 = OBVFragment.newInstance(500)

    // PercentB指标
    var percentBFragmentOne60 = PercentBFragment.newInstance(60)
    var percentBFragmentOne30 = PercentBFragment.newInstance(30)
    var percentBFragmentOne130 = PercentBFragment.newInstance(130)
    var percentBFragmentOne250 = PercentBFragment.newInstance(250)
    var percentBFragmentOne500 = PercentBFragment.newInstance(500)

    /**
     * The PercentB groups become row 16 in both sub grids.
     */
    var percentBFragmentTwo60 = PercentBFragment.newInstance(60)
    var percentBFragmentTwo30 = PercentBFragment.newInstance(30)
    var percentBFragmentTwo130 = PercentBFragment.newInstance(130)
    var percentBFragmentTwo250 = PercentBFragment.newInstance(250)
    var percentBFragmentTwo500 = PercentBFragment.newInstance(500)

    // ROC指标
    var rocFragmentOne60 = ROCFragment.newInstance(60)
    var rocFragmentOne30 = ROCFragment.newInstance(30)
    var rocFragmentOne130 = ROCFragment.newInstance(130)
    var rocFragmentOne250 = ROCFragment.newInstance(250)
    var rocFragmentOne500 = ROCFragment.newInstance(500)

    /**
     * The ROC groups become row 17 in both sub grids.
     */
    var rocFragmentTwo60 = ROCFragment.newInstance(60)
    var rocFragmentTwo30 = ROCFragment.newInstance(30)
    var rocFragmentTwo130 = ROCFragment.newInstance(130)
    var rocFragmentTwo250 = ROCFragment.newInstance(250)
    var rocFragmentTwo500 = ROCFragment.newInstance(500)

    // RSI指标
    val rsiFragmentOne60 = RSIFragment.newInstance(60)
    val rsiFragmentOne30 = RSIFragment.newInstance(30)
    val rsiFragmentOne130 = RSIFragment.newInstance(130)
    val rsiFragmentOne250 = RSIFragment.newInstance(250)
    val rsiFragmentOne500 = RSIFragment.newInstance(500)

    /**
     * The RSI fields are val, like MACD, and both RSI groups become row 18 in their sub grids.
     */
    val rsiFragmentTwo60 = RSIFragment.newInstance(60)
    val rsiFragmentTwo30 = RSIFragment.newInstance(30)
    val rsiFragmentTwo130 = RSIFragment.newInstance(130)
    val rsiFragmentTwo250 = RSIFragment.newInstance(250)
    val rsiFragmentTwo500 = RSIFragment.newInstance(500)

    // TREND指标
    var trendFragmentOne60 = TRENDFragment.newInstance(60)
    var trendFragmentOne30 = TRENDFragment.newInstance(30)
    var trendFragmentOne130 = TRENDFragment.newInstance(130)
    var trendFragmentOne250 = TRENDFragment.newInstance(250)
    var trendFragmentOne500 = TRENDFragment.newInstance(500)

    /**
     * The TREND groups become row 19 in both sub grids.
     */
    var trendFragmentTwo60 = TRENDFragment.newInstance(60)
    var trendFragmentTwo30 = TRENDFragment.newInstance(30)
    var trendFragmentTwo130 = TRENDFragment.newInstance(130)
    var trendFragmentTwo250 = TRENDFragment.newInstance(250)
    var trendFragmentTwo500 = TRENDFragment.newInstance(500)

    // WPR指标
    var wprFragmentOne60 = WPRFragment.newInstance(60)
    var wprFragmentOne30 = WPRFragment.newInstance(30)
    var wprFragmentOne130 = WPRFragment.newInstance(130)
    var wprFragmentOne250 = WPRFragment.newInstance(250)
    var wprFragmentOne500 = WPRFragment.newInstance(500)

    /**
     * The WPR groups become the last row, index 20, in both sub grids. Each sub grid's size is
     * therefore 21.
     */
    var wprFragmentTwo60 = WPRFragment.newInstance(60)
    var wprFragmentTwo30 = WPRFragment.newInstance(30)
    var wprFragmentTwo130 = WPRFragment.newInstance(130)
    var wprFragmentTwo250 = WPRFragment.newInstance(250)
    var wprFragmentTwo500 = WPRFragment.newInstance(500)

    /**
     * This is the main-chart grid of 10 rows by 5 columns, built from the first ten groups in
     * declaration order. Row r is one indicator and column c is one argument, in the order 60, 30,
     * 130, 250, 500. For example, mainFragment[4][0] is keltFragment60. The property is val, but
     * Kotlin arrays are mutable. Writing mainFragment[r][c] replaces that cell for every reader of
     * this FragmentAssets, while the matching property keeps its old object. The comma after the
     * last row is allowed by Kotlin and adds no element.
     */
    val mainFragment: Array<Array<Fragment>> = arrayOf(
        arrayOf(
            bollFragment60,
            bollFragment30,
            bollFragment130,
            bollFragment250,
            bollFragment500
        ),
        arrayOf(
            chanExitFragment60,
            chanExitFragment30,
            chanExitFragment130,
            chanExitFragment250,
            chanExitFragment500
        ),
        arrayOf(
            emaFragment60,
            emaFragment30,
            emaFragment130,
            emaFragment250,
            emaFragment500
        ),
        arrayOf(
            emalFragment60,
            emalFragment30,
            emalFragment130,
            emalFragment250,
            emalFragment500
        ),
        arrayOf(
            keltFragment60,
            keltFragment30,
            keltFragment130,
            keltFragment250,
            keltFragment500
        ),
        arrayOf(
            pcFragment60,
            pcFragment30,
            pcFragment130,
            pcFragment250,
            pcFragment500
        ),
        arrayOf(
            smaFragment60,
            smaFragment30,
            smaFragment130,
            smaFragment250,
            smaFragment500
        ),
        arrayOf(
            smalFragment60,
            smalFragment30,
            smalFragment130,
            smalFragment250,
            smalFragment500
        ),
        arrayOf(
            sureFragment60,
            sureFragment30,
            sureFragment130,
            sureFragment250,
            sureFragment500
        ),
        arrayOf(
            wmaFragment60,
            wmaFragment30,
            wmaFragment130,
            wmaFragment250,
            wmaFragment500
        ),
    )
    /**
     * This first sub-chart grid has 21 rows by 5 columns and is filled only from the One fields.
     * The row order is ADL, Aroon, AroonOS, ADX, ATR, CCI, CMF, CHO, COPP, EMV, FORCE, KDLine,
     * MACD, MASS, MFI, OBV, PercentB, ROC, RSI, TREND, WPR. Valid indices are 0..20 for rows and
     * 0..4 for columns. For example, subFragmentOne[20][4] is wprFragmentOne500, and
     * subFragmentOne[12][1] is macdFragmentOne30.
     */
    val subFragmentOne: Array<Array<Fragment>> = arrayOf(
        arrayOf(
            adlFragmentOne60,
            adlFragmentOne30,
            adlFragmentOne130,
            adlFragmentOne250,
            adlFragmentOne500
        ),
        arrayOf(
            aroonFragmentOne60,
            aroonFragmentOne30,
            aroonFragmentOne130,
            aroonFragmentOne250,
            aroonFragmentOne500
        ),
        arrayOf(
            aroonOsFragmentOne60,
            aroonOsFragmentOne30,
            aroonOsFragmentOne130,
            aroonOsFragmentOne250,
            aroonOsFragmentOne500
        ),
        arrayOf(
            adxFragmentOne60,
            adxFragmentOne30,
            adxFragmentOne130,
            adxFragmentOne250,
            adxFragmentOne500
        ),
        arrayOf(
            atrFragmentOne60,
            atrFragmentOne30,
            atrFragmentOne130,
            atrFragmentOne250,
            atrFragmentOne500
        ),
        arrayOf(
            cciFragmentOne60,
            cciFragmentOne30,
            cciFragmentOne130,
            cciFragmentOne250,
            cciFragmentOne500
        ),
        arrayOf(
            cmfFragmentOne60,
            cmfFragmentOne30,
            cmfFragmentOne130,
            cmfFragmentOne250,
            cmfFragmentOne500
        ),
        arrayOf(
            choFragmentOne60,
            choFragmentOne30,
            choFragmentOne130,
            choFragmentOne250,
            choFragmentOne500
        ),
        arrayOf(
            coppFragmentOne60,
            coppFragmentOne30,
            coppFragmentOne130,
            coppFragmentOne250,
            coppFragmentOne500
        ),
        arrayOf(
            emvFragmentOne60,
            emvFragmentOne30,
            emvFragmentOne130,
            emvFragmentOne250,
            emvFragmentOne500
        ),
        arrayOf(
            forceFragmentOne60,
            forceFragmentOne30,
            forceFragmentOne130,
            forceFragmentOne250,
            forceFragmentOne500
        ),
        arrayOf(
            kdLineFragmentOne60,
            kdLineFragmentOne30,
            kdLineFragmentOne130,
            kdLineFragmentOne250,
            kdLineFragmentOne500
        ),
        arrayOf(
            macdFragmentOne60,
            macdFragmentOne30,
            macdFragmentOne130,
            macdFragmentOne250,
            macdFragmentOne500
        ),
        arrayOf(
            massFragmentOne60,
            massFragmentOne30,
            massFragmentOne130,
            massFragmentOne250,
            massFragmentOne500
        ),
        arrayOf(
            mfiFragmentOne60,
            mfiFragmentOne30,
            mfiFragmentOne130,
            mfiFragmentOne250,
            mfiFragmentOne500
        ),
        arrayOf(
            obvFragmentOne60,
            obvFragmentOne30,
            obvFragmentOne130,
            obvFragmentOne250,
            obvFragmentOne500
        ),
        arrayOf(
            percentBFragmentOne60,
            percentBFragmentOne30,
            percentBFragmentOne130,
            percentBFragmentOne250,
            percentBFragmentOne500
        ),
        arrayOf(
            rocFragmentOne60,
            rocFragmentOne30,
            rocFragmentOne130,
            rocFragmentOne250,
            rocFragmentOne500
        ),
        arrayOf(
            rsiFragmentOne60,
            rsiFragmentOne30,
            rsiFragmentOne130,
            rsiFragmentOne250,
            rsiFragmentOne500
        ),
        arrayOf(
            trendFragmentOne60,
            trendFragmentOne30,
            trendFragmentOne130,
            trendFragmentOne250,
            trendFragmentOne500
        ),
        arrayOf(
            wprFragmentOne60,
            wprFragmentOne30,
            wprFragmentOne130,
            wprFragmentOne250,
            wprFragmentOne500
        )
    )
    /**
     * This grid has the same shape and row order as subFragmentOne but is filled only from the Two
     * fields. subFragmentOne[r][c] and subFragmentTwo[r][c] therefore have the same indicator and
     * argument but come from two different properties. For example, both [18][3] cells are RSI
     * with argument 250: rsiFragmentOne250 and rsiFragmentTwo250. Any change to the row or column
     * order must be made in both grids to keep them aligned.
     */
    val subFragmentTwo: Array<Array<Fragment>> = arrayOf(
        arrayOf(
            adlFragmentTwo60,
            adlFragmentTwo30,
            adlFragmentTwo130,
            adlFragmentTwo250,
            adlFragmentTwo500
        ),
        arrayOf(
            aroonFragmentTwo60,
            aroonFragmentTwo30,
            aroonFragmentTwo130,
            aroonFragmentTwo250,
            aroonFragmentTwo500
        ),
        arrayOf(
            aroonOsFragmentTwo60,
            aroonOsFragmentTwo30,
            aroonOsFragmentTwo130,
            aroonOsFragmentTwo250,
            aroonOsFragmentTwo500
        ),
        arrayOf(
            adxFragmentTwo60,
            adxFragmentTwo30,
            adxFragmentTwo130,
            adxFragmentTwo250,
            adxFragmentTwo500
        ),
        arrayOf(
            atrFragmentTwo60,
            atrFragmentTwo30,
            atrFragmentTwo130,
            atrFragmentTwo250,
            atrFragmentTwo500
        ),
        arrayOf(
            cciFragmentTwo60,
            cciFragmentTwo30,
            cciFragmentTwo130,
            cciFragmentTwo250,
            cciFragmentTwo500
        ),
        arrayOf(
            cmfFragmentTwo60,
            cmfFragmentTwo30,
            cmfFragmentTwo130,
            cmfFragmentTwo250,
            cmfFragmentTwo500
        ),
        arrayOf(
            choFragmentTwo60,
            choFragmentTwo30,
            choFragmentTwo130,
            choFragmentTwo250,
            choFragmentTwo500
        ),
        arrayOf(
            coppFragmentTwo60,
            coppFragmentTwo30,
            coppFragmentTwo130,
            coppFragmentTwo250,
            coppFragmentTwo500
        ),
        arrayOf(
            emvFragmentTwo60,
            emvFragmentTwo30,
            emvFragmentTwo130,
            emvFragmentTwo250,
            emvFragmentTwo500
        ),
        arrayOf(
            forceFragmentTwo60,
            forceFragmentTwo30,
            forceFragmentTwo130,
            forceFragmentTwo250,
            forceFragmentTwo500
        ),
        arrayOf(
            kdLineFragmentTwo60,
            kdLineFragmentTwo30,
            kdLineFragmentTwo130,
            kdLineFragmentTwo250,
            kdLineFragmentTwo500
        ),
        arrayOf(
            macdFragmentTwo60,
            macdFragmentTwo30,
            macdFragmentTwo130,
            macdFragmentTwo250,
            macdFragmentTwo500
        ),
        arrayOf(
            massFragmentTwo60,
            massFragmentTwo30,
            massFragmentTwo130,
            massFragmentTwo250,
            massFragmentTwo500
        ),
        arrayOf(
            mfiFragmentTwo60,
            mfiFragmentTwo30,
            mfiFragmentTwo130,
            mfiFragmentTwo250,
            mfiFragmentTwo500
        ),
        arrayOf(
            obvFragmentTwo60,
            obvFragmentTwo30,
            obvFragmentTwo130,
            obvFragmentTwo250,
            obvFragmentTwo500
        ),
        arrayOf(
            percentBFragmentTwo60,
            percentBFragmentTwo30,
            percentBFragmentTwo130,
            percentBFragmentTwo250,
            percentBFragmentTwo500
        ),
        arrayOf(
            rocFragmentTwo60,
            rocFragmentTwo30,
            rocFragmentTwo130,
            rocFragmentTwo250,
            rocFragmentTwo500
        ),
        arrayOf(
            rsiFragmentTwo60,
            rsiFragmentTwo30,
            rsiFragmentTwo130,
            rsiFragmentTwo250,
            rsiFragmentTwo500
        ),
        arrayOf(
            trendFragmentTwo60,
            trendFragmentTwo30,
            trendFragmentTwo130,
            trendFragmentTwo250,
            trendFragmentTwo500
        ),
        arrayOf(
            wprFragmentTwo60,
            wprFragmentTwo30,
            wprFragmentTwo130,
            wprFragmentTwo250,
            wprFragmentTwo500
        )
    )
}
