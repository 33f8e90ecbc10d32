/*
 * Holds fixed integer tables: named int constants that give positions, and int arrays whose
 * entries those positions select. A constant named X_indexN carries the value N and is meant for
 * the array named X, so X[X_indexN] reads entry N of that array; for example
 * DragSortListViewPreference[DragSortListViewPreference_index3] is 2130903336. Nothing is computed
 * at run time and no methods exist, so there is no call order to respect. Position and value are
 * tied together only by naming, so inserting, removing or reordering entries in an array shifts
 * what every matching constant selects.
 */
package resources;

/**
 * Declared abstract and holding only static members, so code reaches everything through the class
 * name and cannot create it with new. Every field is public static final: the int constants cannot
 * be reassigned, and the array references cannot be pointed at other arrays. Their elements can
 * still be written, and such a write is seen by every reader, because all of them share the one
 * array object.
 */
public abstract class ResourceIds {

    /**
     * These eight constants run from 0 through 7, matching the eight entries of the
     * DragSortListViewPreference array declared below, so index7 reaches the last entry,
     * 2130903764. Because they are compile-time constant ints, javac copies their values into each
     * class that reads them. A changed number here reaches those classes only after they are
     * recompiled.
     */
    public static final int DragSortListViewPreference_index0 = 0;
    public static final int DragSortListViewPreference_index1 = 1;
    public static final int DragSortListViewPreference_index2 = 2;
    public static final int DragSortListViewPreference_index3 = 3;
    public static final int DragSortListViewPreference_index4 = 4;
    public static final int DragSortListViewPreference_index5 = 5;
    public static final int DragSortListViewPreference_index6 = 6;
    public static final int DragSortListViewPreference_index7 = 7;
    /**
     * Pairs with the two-entry TrueCheckedTextView array: index0 reads 2130903553 and index1 reads
     * 2130903554. Any position of 2 or more on that array throws ArrayIndexOutOfBoundsException.
     */
    public static final int TrueCheckedTextView_index0 = 0;
    public static final int TrueCheckedTextView_index1 = 1;
    /**
     * Meant for the MaxHeightFrameLayout array. Worked lookup: index0 reads 16843840, the only
     * entry there below two billion. index1 reads 2130903107, and index11 reads 2130903722.
     */
    public static final int MaxHeightFrameLayout_index0 = 0;
    public static final int MaxHeightFrameLayout_index1 = 1;
    public static final int MaxHeightFrameLayout_index2 = 2;
    public static final int MaxHeightFrameLayout_index3 = 3;
    public static final int MaxHeightFrameLayout_index4 = 4;
    public static final int MaxHeightFrameLayout_index5 = 5;
    public static final int MaxHeightFrameLayout_index6 = 6;
    public static final int MaxHeightFrameLayout_index7 = 7;
    public static final int MaxHeightFrameLayout_index8 = 8;
    public static final int MaxHeightFrameLayout_index9 = 9;
    public static final int MaxHeightFrameLayout_index10 = 10;
    public static final int MaxHeightFrameLayout_index11 = 11;
    /**
     * Used with the 42-entry ProgressBarCompat array. Worked lookup: ProgressBarCompat_index7 is
     * 7, and ProgressBarCompat[7] is 2130903171. That is the first entry after the seven smaller
     * values, 16842804 through 16843237, which take positions 0 to 6.
     */
    public static final int ProgressBarCompat_index0 = 0;
    public static final int ProgressBarCompat_index1 = 1;
    public static final int ProgressBarCompat_index2 = 2;
    public static final int ProgressBarCompat_index3 = 3;
    public static final int ProgressBarCompat_index4 = 4;
    public static final int ProgressBarCompat_index5 = 5;
    public static final int ProgressBarCompat_index6 = 6;
    public static final int ProgressBarCompat_index7 = 7;
    public static final int ProgressBarCompat_index8 = 8;
    public static final int ProgressBarCompat_index9 = 9;
    public static final int ProgressBarCompat_index10 = 10;
    public static final int ProgressBarCompat_index11 = 11;
    public static final int ProgressBarCompat_index12 = 12;
    public static final int ProgressBarCompat_index13 = 13;
    public static final int ProgressBarCompat_index14 = 14;
    public static final int ProgressBarCompat_index15 = 15;
    public static final int ProgressBarCompat_index16 = 16;
    public static final int ProgressBarCompat_index17 = 17;
    public static final int ProgressBarCompat_index18 = 18;
    public static final int ProgressBarCompat_index19 = 19;
    public static final int ProgressBarCompat_index20 = 20;
    public static final int ProgressBarCompat_index21 = 21;
    public static final int ProgressBarCompat_index22 = 22;
    public static final int ProgressBarCompat_index23 = 23;
    public static final int ProgressBarCompat_index24 = 24;
    public static final int ProgressBarCompat_index25 = 25;
    public static final int ProgressBarCompat_index26 = 26;
    public static final int ProgressBarCompat_index27 = 27;
    public static final int ProgressBarCompat_index28 = 28;
    public static final int ProgressBarCompat_index29 = 29;
    public static final int ProgressBarCompat_index30 = 30;
    public static final int ProgressBarCompat_index31 = 31;
    public static final int ProgressBarCompat_index32 = 32;
    public static final int ProgressBarCompat_index33 = 33;
    public static final int ProgressBarCompat_index34 = 34;
    public static final int ProgressBarCompat_index35 = 35;
    public static final int ProgressBarCompat_index36 = 36;
    public static final int ProgressBarCompat_index37 = 37;
    /**
     * The last three constants reach the tail of ProgressBarCompat: index39 reads 2130903731,
     * index40 reads 2130903838, and index41 reads 2130903842, which is the final entry of the 42.
     */
    public static final int ProgressBarCompat_index39 = 39;
    public static final int ProgressBarCompat_index40 = 40;
    public static final int ProgressBarCompat_index41 = 41;
    /**
     * The seven constants cover all seven entries of HeightTrackFrameLayout. index4 reads
     * 2130903720 and index6 reads 2130903738. Those two values also sit at positions 1 and 2 of
     * the SlidingLayout array, so the same value can be reached through different indexes
     * depending on the array.
     */
    public static final int HeightTrackFrameLayout_index0 = 0;
    public static final int HeightTrackFrameLayout_index1 = 1;
    public static final int HeightTrackFrameLayout_index2 = 2;
    public static final int HeightTrackFrameLayout_index3 = 3;
    public static final int HeightTrackFrameLayout_index4 = 4;
    public static final int HeightTrackFrameLayout_index5 = 5;
    public static final int HeightTrackFrameLayout_index6 = 6;
    /**
     * Logout has two entries: index0 reads 2130903202 and index1 reads 2130903205.
     */
    public static final int Logout_index0 = 0;
    public static final int Logout_index1 = 1;
    /**
     * ColumnLinearLayout has three entries, read as 2130903203, 2130903601 and 2130903721 for
     * index0 to index2. The middle value, 2130903601, is also the single entry of
     * ActionBarSpinner.
     */
    public static final int ColumnLinearLayout_index0 = 0;
    public static final int ColumnLinearLayout_index1 = 1;
    public static final int ColumnLinearLayout_index2 = 2;
    /**
     * NoTopRightPageCurlView holds 2130903116 and 2130903117. Its first entry equals the single
     * entry of NoBottomLeftPageCurlView, so index0 on either array yields 2130903116.
     */
    public static final int NoTopRightPageCurlView_index0 = 0;
    public static final int NoTopRightPageCurlView_index1 = 1;
    /**
     * Meant for the 17-entry PagerContainer array. Worked lookup: PagerContainer_index4 reads
     * 2130903336, the same value that CardView_index9 reads from CardView. An index constant
     * therefore only gives the right entry on its own array, because equal values sit at different
     * positions in different arrays.
     */
    public static final int PagerContainer_index0 = 0;
    public static final int PagerContainer_index1 = 1;
    public static final int PagerContainer_index2 = 2;
    public static final int PagerContainer_index3 = 3;
    public static final int PagerContainer_index4 = 4;
    public static final int PagerContainer_index5 = 5;
    public static final int PagerContainer_index6 = 6;
    public static final int PagerContainer_index7 = 7;
    public static final int PagerContainer_index8 = 8;
    public static final int PagerContainer_index9 = 9;
    public static final int PagerContainer_index10 = 10;
    public static final int PagerContainer_index11 = 11;
    public static final int PagerContainer_index12 = 12;
    /**
     * Near the end of PagerContainer, index15 reads 2130903731 and index16 reads 2130903902, which
     * is the array's last entry.
     */
    public static final int PagerContainer_index15 = 15;
    public static final int PagerContainer_index16 = 16;
    /**
     * NoBottomLeftPageCurlView has one entry, so 0 is its only valid position.
     */
    public static final int NoBottomLeftPageCurlView_index0 = 0;
    /**
     * TabHost holds 2130903476 and 2130903559, read by index0 and index1.
     */
    public static final int TabHost_index0 = 0;
    public static final int TabHost_index1 = 1;
    /**
     * SnappingScrollView has three entries. index0 reads 16843017, index1 reads 16843264 and
     * index2 reads 2130903411.
     */
    public static final int SnappingScrollView_index0 = 0;
    public static final int SnappingScrollView_index1 = 1;
    public static final int SnappingScrollView_index2 = 2;
    /**
     * DialogTitle holds the single value 16843296. The same value appears at position 2 of
     * SherlockView, so DialogTitle_index0 would read a different value if applied to that array.
     */
    public static final int DialogTitle_index0 = 0;
    /**
     * Meant for the 21-entry CardView array, positions 0 to 20. Worked lookup: index5 reads
     * 16843237, the last value below two billion there, and index6 reads 2130903107. The index9
     * lookup gives 2130903336.
     */
    public static final int CardView_index0 = 0;
    public static final int CardView_index1 = 1;
    public static final int CardView_index2 = 2;
    public static final int CardView_index3 = 3;
    public static final int CardView_index4 = 4;
    public static final int CardView_index5 = 5;
    public static final int CardView_index6 = 6;
    public static final int CardView_index7 = 7;
    public static final int CardView_index8 = 8;
    public static final int CardView_index9 = 9;
    public static final int CardView_index10 = 10;
    public static final int CardView_index11 = 11;
    public static final int CardView_index12 = 12;
    public static final int CardView_index13 = 13;
    public static final int CardView_index14 = 14;
    public static final int CardView_index15 = 15;
    public static final int CardView_index16 = 16;
    /**
     * index19 and index20 read the two final CardView entries, 2130903766 and 2130903767.
     * Appending an entry to CardView would leave both unchanged, while inserting one earlier would
     * shift both.
     */
    public static final int CardView_index19 = 19;
    public static final int CardView_index20 = 20;
    /**
     * SlidingLayout has three entries: 2130903169, 2130903720 and 2130903738, read by index0 to
     * index2.
     */
    public static final int SlidingLayout_index0 = 0;
    public static final int SlidingLayout_index1 = 1;
    public static final int SlidingLayout_index2 = 2;
    /**
     * The ScrollingTabContainerView and Shadow arrays hold the same pair, 2130903157 and
     * 2130903903, so ScrollingTabContainerView_index1 and Shadow_index1 both read 2130903903. That
     * value is also the single entry of ScrollingTabContainerView_Layout1. They are still separate
     * array objects, so a write to one does not change the others.
     */
    public static final int ScrollingTabContainerView_index0 = 0;
    public static final int ScrollingTabContainerView_index1 = 1;
    public static final int Shadow_index0 = 0;
    public static final int Shadow_index1 = 1;
    /**
     * CheckableFrameLayout holds 2130903722 and 2130903725. The same pair also sits at positions
     * 11 and 12 of MaxHeightFrameLayout and at positions 17 and 18 of CardView.
     */
    public static final int CheckableFrameLayout_index0 = 0;
    public static final int CheckableFrameLayout_index1 = 1;
    /**
     * Navigation and ScrimView share their last two entries, 16844159 and 2130903558, but differ
     * at position 0: Navigation has 16843958 and ScrimView has 16842804. index0 is the only one of
     * these constants whose lookup depends on which of the two arrays it is used with.
     */
    public static final int Navigation_index0 = 0;
    public static final int Navigation_index1 = 1;
    public static final int Navigation_index2 = 2;
    public static final int ScrimView_index0 = 0;
    public static final int ScrimView_index1 = 1;
    public static final int ScrimView_index2 = 2;
    /**
     * F8Keyboard, ActionBarSpinner and ActivityChooserView each hold a single entry: 2130903640,
     * 2130903601 and 2130903123 in turn. Their index0 constants are their only valid positions.
     */
    public static final int F8Keyboard_index0 = 0;
    public static final int ActionBarSpinner_index0 = 0;
    public static final int ActivityChooserView_index0 = 0;
    /**
     * Covers all ten entries of LoopViewPager. Positions do not step with values here: index4
     * reads 2130903273, but index5 reads 2130903275. A position therefore cannot be worked out
     * from a value by subtraction.
     */
    public static final int LoopViewPager_index0 = 0;
    public static final int LoopViewPager_index1 = 1;
    public static final int LoopViewPager_index2 = 2;
    public static final int LoopViewPager_index3 = 3;
    public static final int LoopViewPager_index4 = 4;
    public static final int LoopViewPager_index5 = 5;
    public static final int LoopViewPager_index6 = 6;
    public static final int LoopViewPager_index7 = 7;
    public static final int LoopViewPager_index8 = 8;
    public static final int LoopViewPager_index9 = 9;
    /**
     * AppLovinAdView has eight entries. index0 reads 16843039, index6 reads 2130903336, and index7
     * reads 2130903607, the last entry.
     */
    public static final int AppLovinAdView_index0 = 0;
    public static final int AppLovinAdView_index1 = 1;
    public static final int AppLovinAdView_index2 = 2;
    public static final int AppLovinAdView_index3 = 3;
    public static final int AppLovinAdView_index4 = 4;
    public static final int AppLovinAdView_index5 = 5;
    public static final int AppLovinAdView_index6 = 6;
    public static final int AppLovinAdView_index7 = 7;
    /**
     * Meant for LinearLayoutCompat_Layout1, which has 16 entries. Positions 0 to 11 hold the
     * values below two billion. index12 reads 2130903401, and index14 reads 2130903813.
     */
    public static final int LinearLayoutCompat_Layout1_index0 = 0;
    public static final int LinearLayoutCompat_Layout1_index1 = 1;
    public static final int LinearLayoutCompat_Layout1_index2 = 2;
    public static final int LinearLayoutCompat_Layout1_index3 = 3;
    public static final int LinearLayoutCompat_Layout1_index4 = 4;
    public static final int LinearLayoutCompat_Layout1_index5 = 5;
    public static final int LinearLayoutCompat_Layout1_index6 = 6;
    public static final int LinearLayoutCompat_Layout1_index7 = 7;
    public static final int LinearLayoutCompat_Layout1_index8 = 8;
    public static final int LinearLayoutCompat_Layout1_index9 = 9;
    public static final int LinearLayoutCompat_Layout1_index10 = 10;
    public static final int LinearLayoutCompat_Layout1_index12 = 12;
    public static final int LinearLayoutCompat_Layout1_index14 = 14;
    /**
     * Stats holds the single value 2130903839.
     */
    public static final int Stats_index0 = 0;
    /**
     * Meant for the 63-entry SlidingDrawer array. Worked lookup: positions 0 to 2 hold 16842766,
     * 16842906 and 16843088, and index3 reads 2130903133, the start of an unbroken run that
     * continues to 2130903143 at index13.
     */
    public static final int SlidingDrawer_index0 = 0;
    public static final int SlidingDrawer_index1 = 1;
    public static final int SlidingDrawer_index2 = 2;
    public static final int SlidingDrawer_index3 = 3;
    public static final int SlidingDrawer_index4 = 4;
    public static final int SlidingDrawer_index5 = 5;
    public static final int SlidingDrawer_index6 = 6;
    public static final int SlidingDrawer_index7 = 7;
    public static final int SlidingDrawer_index8 = 8;
    public static final int SlidingDrawer_index9 = 9;
    public static final int SlidingDrawer_index10 = 10;
    public static final int SlidingDrawer_index11 = 11;
    public static final int SlidingDrawer_index12 = 12;
    public static final int SlidingDrawer_index13 = 13;
    public static final int SlidingDrawer_index14 = 14;
    public static final int SlidingDrawer_index15 = 15;
    public static final int SlidingDrawer_index16 = 16;
    public static final int SlidingDrawer_index17 = 17;
    public static final int SlidingDrawer_index18 = 18;
    public static final int SlidingDrawer_index19 = 19;
    public static final int SlidingDrawer_index20 = 20;
    public static final int SlidingDrawer_index21 = 21;
    public static final int SlidingDrawer_index22 = 22;
    public static final int SlidingDrawer_index23 = 23;
    public static final int SlidingDrawer_index24 = 24;
    public static final int SlidingDrawer_index25 = 25;
    public static final int SlidingDrawer_index26 = 26;
    public static final int SlidingDrawer_index27 = 27;
    public static final int SlidingDrawer_index28 = 28;
    public static final int SlidingDrawer_index29 = 29;
    public static final int SlidingDrawer_index30 = 30;
    public static final int SlidingDrawer_index31 = 31;
    public static final int SlidingDrawer_index32 = 32;
    public static final int SlidingDrawer_index33 = 33;
    public static final int SlidingDrawer_index34 = 34;
    public static final int SlidingDrawer_index35 = 35;
    public static final int SlidingDrawer_index36 = 36;
    public static final int SlidingDrawer_index37 = 37;
    public static final int SlidingDrawer_index38 = 38;
    public static final int SlidingDrawer_index39 = 39;
    public static final int SlidingDrawer_index40 = 40;
    public static final int SlidingDrawer_index41 = 41;
    public static final int SlidingDrawer_index42 = 42;
    public static final int SlidingDrawer_index43 = 43;
    public static final int SlidingDrawer_index44 = 44;
    public static final int SlidingDrawer_index45 = 45;
    public static final int SlidingDrawer_index46 = 46;
    public static final int SlidingDrawer_index47 = 47;
    public static final int SlidingDrawer_index48 = 48;
    public static final int SlidingDrawer_index49 = 49;
    public static final int SlidingDrawer_index50 = 50;
    public static final int SlidingDrawer_index51 = 51;
    public static final int SlidingDrawer_index52 = 52;
    /**
     * The upper SlidingDrawer constants: index55 reads 2130903752, and index62 reads 2130903776,
     * the final entry.
     */
    public static final int SlidingDrawer_index55 = 55;
    public static final int SlidingDrawer_index56 = 56;
    public static final int SlidingDrawer_index57 = 57;
    public static final int SlidingDrawer_index58 = 58;
    public static final int SlidingDrawer_index59 = 59;
    public static final int SlidingDrawer_index60 = 60;
    public static final int SlidingDrawer_index61 = 61;
    public static final int SlidingDrawer_index62 = 62;
    /**
     * ColorPickerDialog holds 16842804, 2130903345 and 2130903346. The first of these also opens
     * the ActionBar, WeightActivity and ProgressBarCompat arrays.
     */
    public static final int ColorPickerDialog_index0 = 0;
    public static final int ColorPickerDialog_index1 = 1;
    public static final int ColorPickerDialog_index2 = 2;

    /**
     * No constants in this class name positions in FragmentBreadCrumbs, so callers must pass
     * positions as literal numbers. The largest value in any array here, 2130903927 in
     * DefaultTitleIndicator, is below the int maximum of 2147483647, so every value fits in an int
     * without wrapping.
     */
    public static final int[] FragmentBreadCrumbs = {
            2130903098, 2130903105, 2130903106, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903295, 2130903311, 2130903312, 2130903336, 2130903419, 2130903426, 2130903432, 2130903433, 2130903436, 2130903449, 2130903467, 2130903576, 2130903641, 2130903684, 2130903691, 2130903692, 2130903770, 2130903773, 2130903863, 2130903873
    };
    public static final int[] SearchView = {
            16842931
    };
    public static final int[] Switch = {
            16843071
    };
    /**
     * An empty array with length 0. A loop over it runs zero times, and reading any position
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] FragmentBreadCrumbsActivity = {

    };
    public static final int[] TwoLineSubtitle = {
            2130903098, 2130903105, 2130903213, 2130903419, 2130903773, 2130903873
    };
    public static final int[] RelativeSquareLayout = {
            2130903355, 2130903455
    };
    public static final int[] FlipListItem = {
            16842994, 2130903152, 2130903153, 2130903565, 2130903566, 2130903637, 2130903734, 2130903736
    };
    /**
     * Holds the same six values in the same order as DragSortListViewCompat. The two arrays are
     * still distinct objects, so equality by == is false while Arrays.equals is true.
     */
    public static final int[] DragSortListView = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] Spinner = {
            16842960, 16843161
    };
    public static final int[] SpinnerTextItem = {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * The array read by the DragSortListViewPreference_index constants. Its eight entries line up
     * with index0 through index7, from 16842964 at position 0 to 2130903764 at position 7.
     */
    public static final int[] DragSortListViewPreference = {
            16842964, 16843919, 16844096, 2130903336, 2130903356, 2130903555, 2130903556, 2130903764
    };
    public static final int[] MenuDescription = {
            2130903758, 2130903759, 2130903761, 2130903762
    };
    public static final int[] TrueCheckedTextView = {
            2130903553, 2130903554
    };
    public static final int[] ActionBarLayout = {
            16843033, 2130903749, 2130903861, 2130903862
    };
    public static final int[] Preference4x = {
            16843074, 2130903857, 2130903858, 2130903859
    };
    public static final int[] WeightActivity = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] ActionBar = {
            16842804, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903320, 2130903321, 2130903322, 2130903323, 2130903325, 2130903326, 2130903327, 2130903328, 2130903379, 2130903401, 2130903409, 2130903489, 2130903558, 2130903813, 2130903841
    };
    /**
     * The longest run of values in this class. No named positions exist for it, so code that reads
     * a particular entry depends on that entry's exact place in this list.
     */
    public static final int[] PopupWindow = {
            16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903074, 2130903075, 2130903076, 2130903077, 2130903078, 2130903091, 2130903128, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903155, 2130903156, 2130903168, 2130903177, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903234, 2130903235, 2130903242, 2130903267, 2130903308, 2130903309, 2130903310, 2130903313, 2130903315, 2130903330, 2130903331, 2130903333, 2130903334, 2130903335, 2130903432, 2130903447, 2130903561, 2130903562, 2130903563, 2130903564, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903662, 2130903663, 2130903664, 2130903683, 2130903685, 2130903695, 2130903697, 2130903698, 2130903699, 2130903716, 2130903717, 2130903718, 2130903719, 2130903746, 2130903747, 2130903780, 2130903824, 2130903826, 2130903827, 2130903828, 2130903830, 2130903831, 2130903832, 2130903833, 2130903836, 2130903837, 2130903875, 2130903876, 2130903877, 2130903878, 2130903906, 2130903915, 2130903916, 2130903917, 2130903918, 2130903919, 2130903920, 2130903921, 2130903922, 2130903923, 2130903924
    };
    public static final int[] FragmentContent = {
            2130903099, 2130903109, 2130903111, 2130903434, 2130903609, 2130903645, 2130903905
    };
    public static final int[] SherlockColorStateList = {
            16843065, 2130903424, 2130903450, 2130903618, 2130903727, 2130903729, 2130903885, 2130903888, 2130903890
    };
    public static final int[] FlipProgressBar = {
            2130903107, 2130903336, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903427, 2130903656, 2130903658, 2130903659
    };
    public static final int[] CircularImageView = {
            2130903107, 2130903336, 2130903459, 2130903462, 2130903464, 2130903465, 2130903468, 2130903480, 2130903481, 2130903482, 2130903488, 2130903616
    };
    /**
     * Read through the MaxHeightFrameLayout_index constants. It has 13 entries, and positions 0
     * through 11 have names.
     */
    public static final int[] MaxHeightFrameLayout = {
            16843840, 2130903107, 2130903118, 2130903119, 2130903120, 2130903121, 2130903122, 2130903124, 2130903125, 2130903126, 2130903414, 2130903722, 2130903725
    };
    public static final int[] Statusbg = {
            2130903079
    };
    public static final int[] ActionBarCompat = {
            16843071, 16843072, 2130903159, 2130903160, 2130903161, 2130903163, 2130903164, 2130903165, 2130903258, 2130903259, 2130903261, 2130903262, 2130903264
    };
    /**
     * Read through the ProgressBarCompat_index constants. Its 42 entries ascend from 16842804 at
     * position 0 to 2130903842 at position 41.
     */
    public static final int[] ProgressBarCompat = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903171, 2130903172, 2130903175, 2130903176, 2130903178, 2130903179, 2130903180, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186, 2130903187, 2130903188, 2130903193, 2130903194, 2130903195, 2130903197, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903347, 2130903425, 2130903437, 2130903441, 2130903706, 2130903722, 2130903725, 2130903731, 2130903838, 2130903842
    };
    public static final int[] HeightTrackFrameLayout = {
            2130903170, 2130903189, 2130903190, 2130903191, 2130903720, 2130903737, 2130903738
    };
    public static final int[] MonthDate = {
            2130903451, 2130903453, 2130903454
    };
    public static final int[] Logout = {
            2130903202, 2130903205
    };
    public static final int[] ColumnLinearLayout = {
            2130903203, 2130903601, 2130903721
    };
    public static final int[] ListPreferenceMultiSelect = {
            2130903217, 2130903218, 2130903265, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364, 2130903612, 2130903711, 2130903713, 2130903765, 2130903863, 2130903864, 2130903874
    };
    public static final int[] Kitkat = {
            2130903497, 2130903498
    };
    public static final int[] ActiviytContent = {
            16843173, 16843551, 2130903080
    };
    public static final int[] OnOff = {
            16843015, 2130903150, 2130903157, 2130903158
    };
    /**
     * Shares most of its values with Menu below but not their positions. Menu has two extra small
     * values, 16843189 and 16843190, plus 2130903307. Worked lookup: 2130903319 is MenuGroup[34]
     * but Menu[37], so a position taken from one array gives a different value on the other.
     */
    public static final int[] MenuGroup = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903083, 2130903113, 2130903114, 2130903115, 2130903167, 2130903247, 2130903248, 2130903319, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903631, 2130903632, 2130903670, 2130903677, 2130903894, 2130903896, 2130903907
    };
    public static final int[] MenuItem = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903113, 2130903114, 2130903115, 2130903167, 2130903244, 2130903247, 2130903248, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903491, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903552
    };
    public static final int[] ListFragment = {
            2130903250, 2130903681
    };
    /**
     * Differs from MenuGroup by 16843189, 16843190 and 2130903307, and it lacks MenuGroup's final
     * 2130903907.
     */
    public static final int[] Menu = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903083, 2130903113, 2130903114, 2130903115, 2130903167, 2130903247, 2130903248, 2130903307, 2130903319, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903395, 2130903396, 2130903397, 2130903398, 2130903399, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903631, 2130903632, 2130903670, 2130903677, 2130903894, 2130903896
    };
    public static final int[] FavoritePreference = {
            2130903485, 2130903763
    };
    public static final int[] RangeSeekBar = {
            16842931, 2130903494, 2130903495, 2130903496, 2130903541, 2130903550, 2130903551
    };
    public static final int[] BalanceView = {
            2130903090, 2130903289, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903296, 2130903297
    };
    public static final int[] Toolbar = {
            2130903088, 2130903089, 2130903112, 2130903220, 2130903324, 2130903413, 2130903745, 2130903845
    };
    public static final int[] FragmentBreadCrumb = {
            2130903216, 2130903336, 2130903365, 2130903425, 2130903731, 2130903735
    };
    public static final int[] NoTopRightPageCurlView = {
            2130903116, 2130903117
    };
    /**
     * Read through the PagerContainer_index constants, 17 entries in all.
     */
    public static final int[] PagerContainer = {
            16842766, 2130903107, 2130903108, 2130903127, 2130903336, 2130903347, 2130903372, 2130903373, 2130903425, 2130903435, 2130903611, 2130903690, 2130903706, 2130903722, 2130903725, 2130903731, 2130903902
    };
    public static final int[] NoBottomLeftPageCurlView = {
            2130903116
    };
    public static final int[] TabHost = {
            2130903476, 2130903559
    };
    public static final int[] SlidingUpPanel = {
            2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903407
    };
    public static final int[] ActionMode = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130903400, 2130903408, 2130903409, 2130903410, 2130903901
    };
    public static final int[] SnappingScrollView = {
            16843017, 16843264, 2130903411
    };
    public static final int[] DiamondImageView = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int[] ListItem = {
            16843173, 16844052
    };
    public static final int[] TabPageIndicator = {
            2130903082, 2130903144, 2130903266, 2130903286, 2130903654, 2130903707, 2130903708, 2130903709, 2130903909
    };
    public static final int[] HoloTextView = {
            2130903656, 2130903658, 2130903659
    };
    /**
     * TextViewPlus, EditTextPlus and CheckBoxPlus begin with overlapping small values but do not
     * match position for position. TextViewPlus has 16843552 and 16843553 at positions 1 and 2,
     * where EditTextPlus and CheckBoxPlus have 16843554 and 16843555.
     */
    public static final int[] TextViewPlus = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903288, 2130903412, 2130903631, 2130903633, 2130903894, 2130903896
    };
    /**
     * EditTextPlus and CheckBoxPlus each have 20 entries and agree through position 15.
     * EditTextPlus then ends with 2130903911 to 2130903914, while CheckBoxPlus ends with
     * 2130903910 to 2130903913.
     */
    public static final int[] EditTextPlus = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903288, 2130903412, 2130903631, 2130903633, 2130903894, 2130903896, 2130903911, 2130903912, 2130903913, 2130903914
    };
    public static final int[] ButtonPlus = {
            2130903288, 2130903319, 2130903412, 2130903483, 2130903633, 2130903670, 2130903672, 2130903673, 2130903674, 2130903675, 2130903739, 2130903894
    };
    public static final int[] CheckBoxPlus = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903288, 2130903412, 2130903631, 2130903633, 2130903894, 2130903896, 2130903910, 2130903911, 2130903912, 2130903913
    };
    public static final int[] RadioButtonPlus = {
            2130903412, 2130903633, 2130903634, 2130903635, 2130903647, 2130903649, 2130903650, 2130903898, 2130903899, 2130903900
    };
    public static final int[] PlusMenuItemTitle = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903113, 2130903114, 2130903115, 2130903167, 2130903247, 2130903248, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903529, 2130903531, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539, 2130903540, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903610, 2130903614, 2130903617, 2130903621
    };
    public static final int[] Localize = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903312, 2130903314, 2130903615, 2130903730
    };
    public static final int[] DecoratedProgressBar = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] MenuList = {
            2130903448, 2130903452
    };
    public static final int[] ResizeLayout = {
            16843436, 16843437
    };
    public static final int[] BezelImageView = {
            2130903100, 2130903101, 2130903102, 2130903103
    };
    public static final int[] TabsStrip = {
            2130903578, 2130903579, 2130903580, 2130903581, 2130903582
    };
    /**
     * The single-entry array read by DialogTitle_index0.
     */
    public static final int[] DialogTitle = {
            16843296
    };
    /**
     * Read through the CardView_index constants. Entries 0 to 5 are the six values below two
     * billion, and entries 6 to 20 follow.
     */
    public static final int[] CardView = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903107, 2130903108, 2130903274, 2130903336, 2130903436, 2130903438, 2130903439, 2130903440, 2130903442, 2130903443, 2130903706, 2130903722, 2130903725, 2130903766, 2130903767
    };
    public static final int[] SlidingLayout = {
            2130903169, 2130903720, 2130903738
    };
    public static final int[] DefaultTitleIndicator = {
            16843277, 2130903298, 2130903299, 2130903300, 2130903301, 2130903644, 2130903696, 2130903925, 2130903926, 2130903927
    };
    public static final int[] HorizontalNumberPicker = {
            16843191, 16843192, 16843193, 16843194, 2130903460, 2130903469, 2130903470, 2130903477, 2130903478, 2130903482
    };
    public static final int[] PlusColumnLinearLayout = {
            16843237, 2130903162, 2130903171, 2130903173, 2130903174, 2130903175, 2130903706, 2130903722, 2130903725, 2130903760, 2130903766, 2130903767
    };
    public static final int[] ScrollingTabContainerView = {
            2130903157, 2130903903
    };
    public static final int[] Shadow = {
            2130903157, 2130903903
    };
    public static final int[] CheckableFrameLayout = {
            2130903722, 2130903725
    };
    public static final int[] Navigation = {
            16843958, 16844159, 2130903558
    };
    public static final int[] ScrimView = {
            16842804, 16844159, 2130903558
    };
    public static final int[] ListPreferenceFixContext = {
            2130903204, 2130903484
    };
    public static final int[] F8Keyboard = {
            2130903640
    };
    /**
     * Worked lookup across arrays: 16842960 is at position 1 here, at position 2 in Window, and at
     * position 0 in Spinner, Theme, Gallery and ListPreference. This again shows that a position
     * is meaningful only for its own array.
     */
    public static final int[] AlertDialog = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] Window = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903081, 2130903251, 2130903442, 2130903443, 2130903646, 2130903728, 2130903880
    };
    public static final int[] ActionMenuItemView = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903689, 2130903768
    };
    public static final int[] DrawerArrowToggle = {
            2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627
    };
    public static final int[] ColorPicker = {
            2130903083, 2130903319, 2130903630, 2130903632, 2130903670, 2130903894
    };
    public static final int[] HeaderTableView = {
            2130903648, 2130903651
    };
    public static final int[] ButtonBarLayout = {
            2130903086, 2130903287, 2130903491, 2130903628, 2130903631, 2130903732
    };
    public static final int[] MapAttrs = {
            2130903302, 2130903492
    };
    public static final int[] LayoutAnimation = {
            2130903810, 2130903811, 2130903812
    };
    public static final int[] GallerySherlock = {
            16842964, 16842973, 16843039, 2130903336, 2130903418, 2130903459, 2130903461, 2130903463, 2130903464, 2130903465, 2130903466, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903479, 2130903482, 2130903616, 2130903722, 2130903725
    };
    public static final int[] FragmentCompat = {
            2130903201, 2130903809
    };
    public static final int[] LeanActivity = {
            2130903316, 2130903317, 2130903318, 2130903557, 2130903606, 2130903613, 2130903636, 2130903643, 2130903652, 2130903881, 2130903882, 2130903883
    };
    public static final int[] TitlePageIndicator = {
            16843126, 16843465, 2130903653
    };
    public static final int[] Spinner_Layout1 = {
            2130903757
    };
    public static final int[] ButtonOK = {
            16842972, 16843551, 2130903530, 2130903631, 2130903907
    };
    public static final int[] ActionBarSpinner = {
            2130903601
    };
    public static final int[] LoginButton = {
            2130903619, 2130903904
    };
    public static final int[] FastScrollView = {
            2130903655, 2130903661
    };
    public static final int[] EventView = {
            16842948, 16842987, 16842993, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903493, 2130903705, 2130903744, 2130903750
    };
    public static final int[] ActionBarWindow = {
            2130903456
    };
    public static final int[] ActivityChooserView = {
            2130903123
    };
    public static final int[] SherlockView = {
            16842970, 16843039, 16843296, 16843364, 2130903206, 2130903243, 2130903303, 2130903415, 2130903444, 2130903490, 2130903693, 2130903694, 2130903714, 2130903715, 2130903769, 2130903777, 2130903908
    };
    /**
     * Read through the LoopViewPager_index constants, one for each of its ten entries.
     */
    public static final int[] LoopViewPager = {
            2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279
    };
    public static final int[] MaterialListPreference = {
            2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263, 2130903264, 2130903722, 2130903725, 2130903766, 2130903767
    };
    public static final int[] ListPopupWindow = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130903416, 2130903417, 2130903486, 2130903487, 2130903846, 2130903847, 2130903848, 2130903849, 2130903850, 2130903854, 2130903855, 2130903856, 2130903860, 2130903885, 2130903886, 2130903887, 2130903889
    };
    public static final int[] RoundedImageView = {
            2130903741, 2130903742, 2130903743
    };
    /**
     * Read through the AppLovinAdView_index constants, index0 to index7.
     */
    public static final int[] AppLovinAdView = {
            16843039, 2130903072, 2130903084, 2130903104, 2130903107, 2130903108, 2130903336, 2130903607
    };
    public static final int[] Panel = {
            16842930, 16843126, 16843131, 16843362, 2130903684
    };
    public static final int[] Gallery = {
            16842960, 2130903249
    };
    /**
     * Same contents as DragSortListView above, kept as a separate array object.
     */
    public static final int[] DragSortListViewCompat = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ListView = {
            16843161
    };
    public static final int[] AppCompatTextView = {
            2130903304
    };
    public static final int[] SherlockAttr = {
            16843044, 16843045, 16843074, 2130903733, 2130903748, 2130903778, 2130903779, 2130903781, 2130903851, 2130903852, 2130903853, 2130903884, 2130903891, 2130903892
    };
    public static final int[] ScrollingTabContainerView_Layout1 = {
            2130903903
    };
    public static final int[] ProgressBar = {
            16842754, 16842994, 16843087
    };
    /**
     * Holds only values above two billion, with no named positions. Its entries run from
     * 2130903782 through 2130903804 and then 2130903806 through 2130903808.
     */
    public static final int[] ColorStateListItem = {
            2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788, 2130903789, 2130903790, 2130903791, 2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903801, 2130903802, 2130903803, 2130903804, 2130903806, 2130903807, 2130903808
    };
    /**
     * Read through the LinearLayoutCompat_Layout1_index constants.
     */
    public static final int[] LinearLayoutCompat_Layout1 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903401, 2130903409, 2130903813, 2130903841
    };
    public static final int[] Stats = {
            2130903839
    };
    /**
     * Read through the SlidingDrawer_index constants. Its 63 entries put 16842766, 16842906 and
     * 16843088 first, followed by the larger values in ascending order.
     */
    public static final int[] SlidingDrawer = {
            16842766, 16842906, 16843088, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903357, 2130903420, 2130903421, 2130903422, 2130903423, 2130903428, 2130903429, 2130903430, 2130903431, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903678, 2130903679, 2130903680, 2130903686, 2130903687, 2130903688, 2130903722, 2130903725, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903774, 2130903775, 2130903776
    };
    /**
     * Read through the ColorPickerDialog_index constants, index0 to index2.
     */
    public static final int[] ColorPickerDialog = {
            16842804, 2130903345, 2130903346
    };
    public static final int[] MDRootLayout = {
            16842927, 16843072, 2130903151, 2130903214, 2130903215, 2130903252, 2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903576, 2130903577, 2130903608, 2130903616, 2130903638, 2130903639, 2130903684, 2130903770, 2130903771, 2130903772, 2130903863, 2130903865, 2130903866, 2130903867, 2130903868, 2130903869, 2130903870, 2130903871, 2130903872
    };
    public static final int[] LinearColumnLayout = {
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903107
    };
    public static final int[] GradientColor = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840
    };
    public static final int[] Theme = {
            16842960, 2130903097, 2130903245, 2130903246, 2130903332, 2130903492, 2130903629, 2130903670, 2130903751, 2130903893, 2130903895
    };
    public static final int[] LinearLayoutICS = {
            2130903249, 2130903701, 2130903702, 2130903703, 2130903704
    };
    public static final int[] FrameLayout = {
            16842752, 16842970, 2130903657, 2130903660, 2130903843
    };
    public static final int[] HoloColorView = {
            16842964, 2130903107, 2130903108
    };
    public static final int[] ActivityIndicator = {
            16842948
    };
    /**
     * ListPreference has three entries, 16842960, 16842994 and 16842995. No constant names these
     * positions. Its first value is shared with Spinner[0] and Theme[0].
     */
    public static final int[] ListPreference = {
            16842960, 16842994, 16842995
    };
}
