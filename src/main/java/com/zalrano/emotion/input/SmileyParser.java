/*
 * Turns smiley text tokens into inline images. A table pairs each smiley's string resource with a
 * drawable. On first use, the strings are resolved through the application context into a
 * text-to-drawable map, and one alternation regex is built from the map's keys. addSmileySpans and
 * containsSmiley run that regex over text. The page accessors index the same table in pages of
 * maxCount for the picker grid. One lazily created instance is shared.
 */
package com.zalrano.emotion.input;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;

import com.zalrano.elingdi.activity.R;
import com.zalrano.util.Logger;
import com.zalrano.util.Program;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyParser
{

    private SmileyParser()
    {
        tag = "SmileyParser";
        // This is the page size for the picker; the 40-row table fills exactly two pages.
        maxCount = 20;
        // pairs of {smiley text resource, drawable resource}
        smileyResources = (new int[][] {
            {
                R.string.TKN_emo_im_xixi, R.drawable.emotion_default_xixi
            }, {
                R.string.TKN_emo_im_haha, R.drawable.emotion_default_haha
            }, {
                R.string.TKN_emo_im_se, R.drawable.emotion_default_se
            }, {
                R.string.TKN_emo_im_aini, R.drawable.emotion_default_aini
            }, {
                R.string.TKN_emo_im_qinqin, R.drawable.emotion_default_qinqin
            }, {
                R.string.TKN_emo_im_yeah, R.drawable.emotion_default_yeah
            }, {
                R.string.TKN_emo_im_maimeng, R.drawable.emotion_default_maimeng
            }, {
                R.string.TKN_emo_im_han, R.drawable.emotion_default_han
            }, {
                R.string.TKN_emo_im_wuyu, R.drawable.emotion_default_wuyu
            }, {
                R.string.TKN_emo_im_shangxin, R.drawable.emotion_default_shangxin
            }, {
                R.string.TKN_emo_im_shanzi, R.drawable.emotion_default_shanzi
            }, {
                R.string.TKN_emo_im_yun, R.drawable.emotion_default_yun
            }, {
                R.string.TKN_emo_im_wabikong, R.drawable.emotion_default_wabikong
            }, {
                R.string.TKN_emo_im_bishi, R.drawable.emotion_default_bishi
            }, {
                R.string.TKN_emo_nu, R.drawable.emotion_default_nu
            }, {
                R.string.TKN_emo_im_hengheng, R.drawable.emotion_default_hengheng
            }, {
                R.string.TKN_emo_im_huachi, R.drawable.emotion_default_huachi
            }, {
                R.string.TKN_emo_im_omg, R.drawable.emotion_default_omg
            }, {
                R.string.TKN_emo_im_zhuakuang, R.drawable.emotion_default_zhuakuang
            }, {
                R.string.TKN_emo_im_zaijian, R.drawable.emotion_default_zaijian
            }, {
                R.string.TKN_emo_im_gaofushuai, R.drawable.emotion_self_gaofushuai
            }, {
                R.string.TKN_emo_im_baifumei, R.drawable.emotion_self_baifumei
            }, {
                R.string.TKN_emo_im_liumang, R.drawable.emotion_self_liumang
            }, {
                R.string.TKN_emo_im_tunvlang, R.drawable.emotion_self_tunvlang
            }, {
                R.string.TKN_emo_im_hushi, R.drawable.emotion_self_hushi
            }, {
                R.string.TKN_emo_im_nvpu, R.drawable.emotion_self_nvpu
            }, {
                R.string.TKN_emo_im_dajiangyou, R.drawable.emotion_self_dajiangyou
            }, {
                R.string.TKN_emo_im_shenshou, R.drawable.emotion_self_shenshou
            }, {
                R.string.TKN_emo_im_yali, R.drawable.emotion_self_yali
            }, {
                R.string.TKN_emo_im_tt, R.drawable.emotion_self_tt
            }, {
                R.string.TKN_emo_im_paozao, R.drawable.emotion_self_paozao
            }, {
                R.string.TKN_emo_im_dangao, R.drawable.emotion_self_dangao
            }, {
                R.string.TKN_emo_im_xiangshui, R.drawable.emotion_self_xiangshui
            }, {
                R.string.TKN_emo_im_ganbei, R.drawable.emotion_self_ganbei
            }, {
                R.string.TKN_emo_im_meigui, R.drawable.emotion_self_meigui
            }, {
                R.string.TKN_emo_im_liwu, R.drawable.emotion_self_liwu
            }, {
                R.string.TKN_emo_im_feiwen, R.drawable.emotion_self_feiwen
            }, {
                R.string.TKN_emo_im_xinsui, R.drawable.emotion_self_xinsui
            }, {
                R.string.TKN_emo_im_gouying, R.drawable.emotion_self_gouying
            }, {
                R.string.TKN_emo_im_nieyixia, R.drawable.emotion_self_nieyixia
            }
        });
        // Order matters: buildSmileyMap reads context and buildSmileyPattern reads smileyIds, so
        // these three assignments cannot be reordered.
        context = Program.getInstance().getApplicationContext();
        smileyIds = buildSmileyMap();
        pattern = buildSmileyPattern();
    }

    public static SmileyParser getInstance()
    {
        // The instance is created on the first call, so Program's application context must be
        // available by then.
        if(instance == null)
            instance = new SmileyParser();
        return instance;
    }

    private HashMap buildSmileyMap()
    {
        int i = smileyResources.length;
        HashMap hashmap = new HashMap(i);
        for(int j = 0; j < i; j++)
        {
            // Keys are the resolved strings, so two rows with the same text collapse into one
            // entry, and the later row's drawable wins.
            String s = context.getResources().getString(smileyResources[j][0]);
            hashmap.put(s, Integer.valueOf(smileyResources[j][1]));
            Logger.info("SmileyParser", s);
        }

        return hashmap;
    }

    private Pattern buildSmileyPattern()
    {
        int count = smileyResources.length;
        Set set = smileyIds.keySet();
        // The capacity is only an initial size; the builder grows as needed.
        StringBuilder stringbuilder = new StringBuilder(count * 3);
        stringbuilder.append('(');
        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            String s = (String)iterator.next();
            // Quoting makes characters such as brackets or dots in smiley text match literally
            // instead of acting as regex syntax.
            stringbuilder.append(Pattern.quote(s));
            stringbuilder.append('|');
        }

        // This swaps the trailing '|' for ')' to close the group; for example, keys a and b give
        // (\Qa\E|\Qb\E).
        stringbuilder.replace(-1 + stringbuilder.length(), stringbuilder.length(), ")");
        return Pattern.compile(stringbuilder.toString());
    }

    public final CharSequence addSmileySpans(CharSequence charsequence)
    {
        Log.i("SmileyParser", "addSmileySpans");
        // Spans are attached to a copy, and the input sequence itself is left unchanged.
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(charsequence);
        for(Matcher matcher = pattern.matcher(charsequence); matcher.find();)
        {
            Log.i("SmileyParser", "\t find id ...");
            // matcher.group() is always a key of smileyIds, because the pattern was built only
            // from those keys.
            int i = ((Integer)smileyIds.get(matcher.group())).intValue();
            Context context1 = context;
            ImageSpan imagespan = new ImageSpan(context1, i);
            int j = matcher.start();
            int k = matcher.end();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of a
            // smiley does not extend its image span.
            spannablestringbuilder.setSpan(imagespan, j, k, 33);
        }

        Log.i("SmileyParser", "\t finished finding id ...");
        return spannablestringbuilder;
    }

    /**
     * Rows come in pages of maxCount: page 0 holds the default smileys, page 1 the self ones.
     */
    public final int getEmotionCountInPage(int page)
    {
        // The rows left after earlier pages are clamped to 0..maxCount. With 40 rows and maxCount
        // 20, pages 0 and 1 give 20 each, and page 2 gives 40-40=0.
        return Math.max(0, Math.min(maxCount, smileyResources.length - page * maxCount));
    }

    public final int getEmotionDrawableId(int page, int position)
    {
        // The row index is page*maxCount+position; for example, page 1, position 3 is row 23.
        // There is no bounds check, so position must stay below getEmotionCountInPage(page).
        return smileyResources[page * maxCount + position][1];
    }

    public final int getEmotionResourceID(int page, int position)
    {
        // Column 0 of the same row holds the smiley text resource, so it pairs with
        // getEmotionDrawableId for the same page and position.
        return smileyResources[page * maxCount + position][0];
    }

    public final boolean containsSmiley(CharSequence charsequence)
    {
        // Returns true as soon as any smiley text occurs anywhere in the sequence.
        return pattern.matcher(charsequence).find();
    }

    private static SmileyParser instance;
    private final Context context;
    private final HashMap smileyIds;
    private final Pattern pattern;
    private final String tag;
    /**
     * The map and pattern are derived from this table once, in the constructor.
     */
    public final int smileyResources[][];
    private final int maxCount;


}
