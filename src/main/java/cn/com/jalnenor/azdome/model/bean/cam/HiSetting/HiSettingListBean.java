/*
 * Models a settings catalogue as a tree. A root list of topics holds the items for each topic, and
 * each item carries its command number, name, flags, description and lists of selectable options.
 * Topic strings such as "Video" and item names such as "WDR" are the kind of raw keys that
 * HiSettingBean turns into display text. The classes only store data, and each getter returns the
 * stored list reference itself, so changes made through it alter the bean. Calling toString on the
 * root prints the whole tree. String concatenation calls each list's toString, and with the
 * standard list implementations that in turn calls each element's toString.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

public class HiSettingListBean implements Serializable {

    /**
     * Null until set; toString then prints MainTopic=null rather than failing.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    /**
     * A null MainTopic prints as null, and an empty list, with the standard implementations, as
     * [].
     */
    @Override
    public String toString(){
        return "HiSettingListBean{" +
                "MainTopic=" + MainTopic +
                '}';
    }

    /**
     * One section of settings: SubTopic is the raw section name and Item holds its entries.
     */
    public static class MainTopicBean {

        private String SubTopic;
        private List<ItemBean> Item;

        /**
         * Prints SubTopic quoted and the Item list through its elements' toString methods.
         */
        @Override
        public String toString(){
            return "MainTopicBean{" +
                    "SubTopic='" + SubTopic + '\'' +
                    ", Item=" + Item +
                    '}';
        }

        public String getSubTopic() {
            return SubTopic;
        }

        public void setSubTopic(String SubTopic) {
            this.SubTopic = SubTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        /**
         * Stores the list reference as given, not a copy, so later edits by the caller show here.
         */
        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        /**
         * One setting entry. Switch and Valid are strings rather than booleans, so any test on
         * them must compare text.
         */
        public static class ItemBean {

            /**
             * A primitive int, so an entry that never sets it reads as 0 rather than null.
             */
            private int Cmd;
            private String Name;
            private String Switch;
            private String Valid;
            private String Description;
            /**
             * Each item can have up to five option lists. Each may be null independently, so
             * callers need to check before iterating.
             */
            private List<OptionBean> Option;
            /**
             * The four Rec and Photo lists use separate classes with identical fields (Type, Index
             * and Id). Code that handles one of them cannot take another without conversion.
             */
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public int getCmd() {
                return Cmd;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSwitch() {
                return Switch;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public String getValid() {
                return Valid;
            }

            public void setValid(String Valid) {
                this.Valid = Valid;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }


            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public void setRecFront(List<RecFrontBean> RecFront) {
                this.RecFront = RecFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public void setRecBack(List<RecBackBean> RecBack) {
                this.RecBack = RecBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public void setPhotoFront(List<PhotoFrontBean> PhotoFront) {
                this.PhotoFront = PhotoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }
            public void setPhotoBack(List<PhotoBackBean> PhotoBack) {
                this.PhotoBack = PhotoBack;
            }

            /**
             * Nested lists print through their own toString, so one item's output includes every
             * option entry.
             */
            @Override
            public String toString(){
                return "ItemBean{" +
                        "Cmd=" + Cmd +
                        ", Name='" + Name + '\'' +
                        ", Switch='" + Switch + '\'' +
                        ", Valid='" + Valid + '\'' +
                        ", Description='" + Description + '\'' +
                        ", Option=" + Option +
                        ", RecFront=" + RecFront +
                        ", RecBack=" + RecBack +
                        ", PhotoFront=" + PhotoFront +
                        ", PhotoBack=" + PhotoBack +
                        '}';
            }

            /**
             * One choice for an item: Index is an int and Id is text, both stored unchanged.
             * Nothing here ties Index to the entry's place in the list.
             */
            public static class OptionBean {

                private int Index;
                private String Id;

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                /**
                 * Id is quoted in the output and Index is not, matching their String and int
                 * types.
                 */
                @Override
                public String toString(){
                    return "OptionBean{" +
                            "Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Type, Index and Id are stored without checks. The class has the same shape as
             * RecBackBean, PhotoFrontBean and PhotoBackBean.
             */
            public static class RecFrontBean {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString(){
                    return "RecFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }

            }

            /**
             * Has the same fields and behaviour as RecFrontBean but is a distinct type, so its
             * values cannot be added to the RecFront list.
             */
            public static class RecBackBean {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }


                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString(){
                    return "RecBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Shares the Type, Index and Id layout of the Rec beans; the integer fields read 0
             * when not set.
             */
            public static class PhotoFrontBean {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString(){
                    return "PhotoFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }

            }

            /**
             * Last of the four same-shaped option beans. As with the others, Id may be null while
             * Type and Index default to 0.
             */
            public static class PhotoBackBean {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }


                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString(){
                    return "PhotoBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }
        }
    }
}
