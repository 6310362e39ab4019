/*
 * Shows one collectible's picture, name and description. The item arrives through newInstance's
 * "param1" argument, is read back in onCreate, and onCreateView fills the views from it. The
 * description is chosen by the item's menu id from a fixed set of Chinese texts, most of which
 * name a bonus. Any other id leaves the layout's own description text in place. The back button
 * gets a ClickDispatcher with code 2 and this fragment, and the close button gets a ClickHandler
 * with code 5.
 */
package com.obrenix.phonegt.game;

import app.callbacks.ClickDispatcher;

import app.game.ClickHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;

public class CollectionDetailFragment extends Fragment {

    /**
     * The item travels as the serializable "param1" argument, which onCreate reads back.
     */
    public static CollectionDetailFragment newInstance(Contact contact) {
        CollectionDetailFragment fragment = new CollectionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", contact);
        fragment.setArguments(args);
        return fragment;
    }
    public ImageView pictureView;
    public TextView nameText, descriptionText;

    /**
     * Null if the fragment was made without arguments, in which case no view is filled.
     */
    public Contact contact;

    public CollectionDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contact = (Contact) getArguments().getSerializable("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_collection_detail, container, false);
        pictureView = view.findViewById(R.id.goodsImage);
        nameText = view.findViewById(R.id.textview_collect_name);
        descriptionText = view.findViewById(R.id.textview_collect_description);

        View backButton  = view.findViewById(R.id.button_back);
        // The dispatcher receives this fragment together with code 2. The close button's handler
        // is built from code 5 alone, with no reference to the fragment.
        backButton.setOnClickListener(new ClickDispatcher(2, this));

        View closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ClickHandler(5));

        // Picture and name come straight from the item; only the description needs the switch
        // below.
        if(contact != null){
            pictureView.setImageResource(contact.getPicResourceID());
            nameText.setText(contact.getMenuName());

            // Ids 1900 and 1905 to 1914 have texts. 1901 to 1904 and every other id match no case,
            // so for 1902 the description view keeps whatever the layout set.
            switch (contact.getMenuId()){
                case 1900:
                    // 1900 is the only listed item whose text names no bonus.
                    descriptionText.setText("一个装饰有太阳帆的古埃及航船模型");
                    break;
                case 1905:
                    descriptionText.setText("纯金打造的大法杖 +10%作物生长");
                    break;
                case 1906:
                    descriptionText.setText("代表着埃及女神巴斯特的卡通小猫形象 +10%打工收入");
                    break;
                case 1907:
                    descriptionText.setText("一座迷你的、金色的、有笑脸的金字塔 +10%中奖概率");
                    break;
                case 1908:
                    descriptionText.setText("一个装饰着埃及象形文字的迷你沙漏 +10%学习效率");
                    break;
                case 1909:
                    descriptionText.setText("一把小巧精致、装饰华丽的王座 +10 心情值/天");
                    break;
                case 1910:
                    descriptionText.setText("散发着淡淡草木清香的植物香包。 生病概率 -25%");
                    break;
                case 1911:
                    descriptionText.setText("来自深海的大海螺，仿佛还能听见海浪的声音。 鱼更容易上钩: 时间 -20%");
                    break;
                case 1912:
                    descriptionText.setText("圆滚滚的海藻球，充满生命力。 +10%作物生长");
                    break;
                case 1913:
                    descriptionText.setText("拥有神奇力量的冲浪手表。 地图上会显示[海边]");
                    break;
                case 1914:
                    descriptionText.setText("会发出柔和荧光的闪光鱼吊灯，为房间带来海洋的浪漫。 +50% 心情持续时间");
                    break;
            }
        }

        return view;
    }
}
