/*
 * Shows what one carpenter item costs and whether the player can afford it, turning every
 * shortfall red. newInstance stores the item in the arguments and onCreate reads it back into
 * contact. onCreateView then binds the views, attaches the click listeners and checks stock. Items
 * with a positive amount cost a flat 1000 and need no materials. Other items need wood, stone and
 * gears looked up by the item's value, plus a price taken from its second value. The outcome is
 * left in the four public enough flags, which start true and are cleared only when a check fails.
 */
package com.obrenix.phonegt.game;

import app.listeners2.CarpenterClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;

public class CarpenterGoodsFragment extends Fragment {

    /**
     * The item travels as the serializable "param1" argument, which onCreate reads back.
     */
    public static CarpenterGoodsFragment newInstance(Contact contact) {
        CarpenterGoodsFragment fragment = new CarpenterGoodsFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", contact);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null when the fragment was made without arguments; onCreateView then fills in no costs.
     */
    public Contact contact;
    public TextView woodText,stoneText,gearText,priceText;
    public ImageView woodIcon,stoneIcon,gearIcon,goodsImage;

    /**
     * Public, so code holding this fragment, such as the listeners it is passed to, can read the
     * outcome of the checks.
     */
    public boolean enoughWood,enoughStone,enoughGear,enoughMoney;
    public Button buyButton;

    /**
     * All four flags start true, so a row that is hidden or never checked never blocks the
     * purchase.
     */
    public CarpenterGoodsFragment() {
        // Required empty public constructor
        enoughMoney = true;//有钱
        enoughWood = true;//有木头
        enoughStone = true;//有石头
        enoughGear = true;//有零件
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
        View view =  inflater.inflate(R.layout.fragment_carpenter_goods, container, false);
        goodsImage = view.findViewById(R.id.goodsImage);

        woodText = view.findViewById(R.id.recipe_wood_num);
        stoneText = view.findViewById(R.id.recipe_stone_num);
        gearText = view.findViewById(R.id.recipe_gear_num);
        priceText = view.findViewById(R.id.price_num);

        woodIcon = view.findViewById(R.id.recipe_wood);
        stoneIcon = view.findViewById(R.id.recipe_stone);
        gearIcon = view.findViewById(R.id.recipe_gear);
        buyButton = view.findViewById(R.id.button_buy);

        View backButton = view.findViewById(R.id.button_back);
        // The back and buy buttons use the same listener class with this fragment; code 1 marks
        // back and code 0 marks buy.
        backButton.setOnClickListener(new CarpenterClickListener(this, 1));

        buyButton.setOnClickListener(new CarpenterClickListener(this, 0));

        if(contact != null){
            int moneyotus = GameDBManager.getInstance().getMoney();
            goodsImage.setImageResource(contact.getPicResourceID());
            // A positive amount selects the flat-price branch: all three material rows are hidden
            // and the price is fixed at 1000, so with 800 money enoughMoney becomes false.
            if(contact.getAmount() > 0){
                woodIcon.setVisibility(View.GONE);
                woodText.setVisibility(View.GONE);
                stoneIcon.setVisibility(View.GONE);
                stoneText.setVisibility(View.GONE);
                gearIcon.setVisibility(View.GONE);
                gearText.setVisibility(View.GONE);
                priceText.setText("￥" +  1000);
                if(moneyotus < 1000){
                    enoughMoney = false;
                    priceText.setTextColor(Color.RED);
                }
            }
            else{
                // Each material follows the same pattern. A requirement of zero or less hides its
                // row. Otherwise the row shows "x n" and turns red if stock is below n; for
                // example, needing 5 wood with 3 in stock clears enoughWood.
                int woods = GameDBManager.getWoodByValue(contact.getValue());
                if(woods > 0){
                    int hasWoods = GameDBManager.getInstance().getWood();
                    woodText.setText("x " + woods);

                    if(hasWoods < woods){//木头不足
                        woodText.setTextColor(Color.RED);
                        enoughWood = false;
                    }
                }
                else{
                    woodIcon.setVisibility(View.GONE);
                    woodText.setVisibility(View.GONE);
                }

                int stones = GameDBManager.getStoneByValue(contact.getValue());
                if(stones > 0){
                    int hasStones = GameDBManager.getInstance().getStone();
                    stoneText.setText("x " + stones);

                    if(hasStones < stones){//石头不足
                        stoneText.setTextColor(Color.RED);
                        enoughStone = false;
                    }
                }
                else{
                    stoneIcon.setVisibility(View.GONE);
                    stoneText.setVisibility(View.GONE);
                }

                int gears = GameDBManager.getGearByValue(contact.getValue());
                if(gears > 0){
                    int hasGears = GameDBManager.getInstance().getGear();
                    gearText.setText("x " + gears);
                    if (hasGears < gears) {//零件不足
                        gearText.setTextColor(Color.RED);
                        enoughGear = false;
                    }
                }
                else{
                    gearIcon.setVisibility(View.GONE);
                    gearText.setVisibility(View.GONE);
                }

                // The price check runs apart from the material checks, so several flags can be
                // false at once.
                priceText.setText("￥" +  contact.getValue2());
                if(moneyotus < contact.getValue2()){
                    priceText.setTextColor(Color.RED);
                    enoughMoney = false;
                }
            }
        }
        return view;
    }
}
