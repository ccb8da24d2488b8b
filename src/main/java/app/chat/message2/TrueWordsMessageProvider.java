/*
 * Renders true-words messages as a text bubble above a RecyclerView of numbered options. bindView
 * splits the message's options string on "/", adds a "n." number to each one, and hands the list
 * to an OptionAdapter kept on the RecyclerView's tag. Each option row gets a
 * TrueWordsClickListener holding the adapter and the row index. Those listeners read the current
 * UIMessage and option strings back through the adapter's static getters. The bubble side and the
 * list's alignment follow the message direction.
 */
package app.chat.message2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.view.decoration.SpaceItemDecoration;

import androidx.annotation.NonNull;

import com.rentedex.app.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.util2.DensityConverter;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.List;

@ProviderTag(messageContent = com.rentedex.app.im.message.TrueWordsMessage.class,showReadState = true)
public class TrueWordsMessageProvider extends IContainerItemProvider.MessageProvider<com.rentedex.app.im.message.TrueWordsMessage> {

    @Override
    public android.text.Spannable getContentSummary(com.rentedex.app.im.message.TrueWordsMessage content) {
        // Type 1 gets the classic summary label, and any other type gets the private label.
        return new android.text.SpannableString(content.getMessageType()==1?"[经典真心话]":"[私密真心话]");
    }

    @Override
    public android.view.View newView(android.content.Context context , android.view.ViewGroup group) {
        android.view.View result= LayoutInflater.from(context).inflate(R.layout.item_truewords_messge,group,false);
        TrueWordsViewHolder holder=new TrueWordsViewHolder();
        holder.textView=result.findViewById(android.R.id.text1);
        holder.optionList=result.findViewById(R.id.true_word_recycleview);//选项条目
        // Adds a 10dp gap, converted to pixels, to the option list; this happens once per inflated
        // view.
        holder.optionList.addItemDecoration(new SpaceItemDecoration(DensityConverter.getInstance(context).dpToPx(10.0F),DensityConverter.getInstance(context).dpToPx(10.0F)));//间距
        result.setTag(holder);
        return result;
    }


    @Override
    public void bindView(android.view.View v , int position , com.rentedex.app.im.message.TrueWordsMessage content , io.rong.imkit.model.UIMessage message) {

        TrueWordsViewHolder holder=(TrueWordsViewHolder) v.getTag();
        OptionAdapter optionAdapter;
        // The adapter lives on the RecyclerView's tag so a recycled view reuses it. setMessage
        // points it at the newly bound message, so clicks refer to the right one.
        Object tag=holder.optionList.getTag();
        if(tag !=null){
            optionAdapter=(OptionAdapter)tag;
            optionAdapter.setMessage(message);//方便点击的时候使用
        }else{
            optionAdapter=new OptionAdapter(message);
            holder.optionList.setTag(optionAdapter);
        }
        // The list is cleared before refilling, so options from the previously bound message do
        // not stay behind.
        optionAdapter.clear();
        String optionString=
                content.getOptions();
        // For example, "Yes/No" splits into ["Yes","No"], and an empty string gives one empty
        // option.
        String[] optionArrays=optionString.split("/");
        int nextNumber=1;
        // The position parameter is reused as the 1-based option number and always equals i + 1.
        for(int i=0,length=optionArrays.length;i<length;i++){//增加选项角标
            position=nextNumber++;
            // Writes back to index i. For example, ["Yes","No"] becomes ["1.Yes","2.No"]; the
            // click code later strips everything up to the last dot.
            optionArrays[position-1]=position+"."+optionArrays[i];
        }
        optionAdapter.addAll(java.util.Arrays.asList(optionArrays));//使用刚分割好的数组填充数据
        // The adapter is set again on each bind, including when it was reused from the tag.
        holder.optionList.setAdapter(optionAdapter);
        // Sent messages align the options right and use the right bubble; received ones align left
        // and use the left bubble.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)
                    holder.optionList.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.optionList.setLayoutParams(layoutParams);
             holder.textView.setBackgroundResource(io.rong.sight.R.drawable.rc_ic_bubble_right);
        }else{
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)
                    holder.optionList.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.optionList.setLayoutParams(layoutParams);

            holder.textView.setBackgroundResource(io.rong.sight.R.drawable.rc_ic_bubble_left);
        }
       holder.textView.setText(content.getContent());

    }

    @Override
    public void onItemClick(android.view.View v , int position , com.rentedex.app.im.message.TrueWordsMessage content , io.rong.imkit.model.UIMessage message){

    }

    private static class TrueWordsViewHolder{
        public AutoLinkTextView textView;
        public RecyclerView optionList;
    }
    private static final class OptionViewHolder extends RecyclerView.ViewHolder{
        public TextView optionText;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.optionText=(TextView) itemView.findViewById(R.id.true_wordtxt);
        }
    }
    /**
     * Holds the option strings and the UIMessage they belong to. Click listeners reach both
     * through its static getters.
     */
    static final class OptionAdapter extends BaseRecyclerAdapter<String>{
        public UIMessage message;
        public OptionAdapter(UIMessage message)
        {
            this.message=message;
        }

        // 供点击监听读取当前消息和选项列表
        public static UIMessage getMessage(OptionAdapter adapter) {
            return adapter.message;
        }

        /**
         * This getter and the five after it all return the same dataSet list, not separate lists.
         */
        public static List getOptionPaths(OptionAdapter adapter) {
            return adapter.dataSet;
        }

        public static List getOptionLabels(OptionAdapter adapter) {
            return adapter.dataSet;
        }

        public static List getOptionIds(OptionAdapter adapter) {
            return adapter.dataSet;
        }

        public static List getOptionValues(OptionAdapter adapter) {
            return adapter.dataSet;
        }

        public static List getOptionKeys(OptionAdapter adapter) {
            return adapter.dataSet;
        }

        public static List getOptionNames(OptionAdapter adapter) {
            return adapter.dataSet;
        }

        /**
         * Called on rebind so the existing listeners read the message now shown.
         */
        public void setMessage(UIMessage message) {
            this.message = message;
        }
        @Override
        public int getItemLayoutId(int i){// 条目布局
            return R.layout.item_truewords_messge_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull View view, int i) {
            return new OptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder arg1, int arg2) {
            OptionViewHolder holder=(OptionViewHolder)arg1;
            holder.optionText.setText(dataSet.get(arg2));
            // The listener keeps this adapter and the row index, and reads the option text from
            // dataSet when the row is clicked.
            holder.optionText.setOnClickListener(new TrueWordsClickListener(this,arg2));
        }

    }
}
