/*
 * Stores and reads field-work records in a local SQLite database through static helpers over five
 * tables: home visits, help records, company chemical checks, tagged YLY/YZD records and house
 * checks. Each insert method copies its arguments into ContentValues keyed by the column names
 * that MySqliteHelper creates, and adds one row. Each query method walks a cursor over the table,
 * or over the rows with a given tag, and builds one bean per row, closing the cursor before it
 * returns. Insert and query methods use an SQLiteDatabase supplied by the caller and leave it
 * open, while both delete methods open a writable database themselves through the shared helper
 * from getIntance. Column names here must match the create statements, because getColumnIndex
 * returns -1 for an unknown name and reading index -1 fails.
 */
package com.norvotec.norvotec831.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvotec.norvotec831.beans.BangFuEntity;
import com.norvotec.norvotec831.beans.ChemicalBean;
import com.norvotec.norvotec831.beans.HouseBean;
import com.norvotec.norvotec831.beans.VisitBean;
import com.norvotec.norvotec831.beans.WorksItem;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DbManger {


    /**
     * Shared open helper for the whole process, created on the first getIntance call and kept in a
     * static field afterwards.
     */
    private static MySqliteHelper helper;
    /**
     * Holds the context passed to the most recent getIntance call.
     */
    private static Context contexts;

    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper run onUpgrade on a database created
     * at a lower version.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME_JIAFANG = "jiafang_data";
    public static final String TABLE_NAME_HELP = "help_data";
    public static final String TABLE_NAME_QIYE = "qiye_data";
    public static final String TABLE_NAME_YZD_YLY = "yly_yzd_data";
    public static final String TABLE_NAME_HONE = "home_data";

    public final static String DATABASE_NAME = "info.db";


    /**
     * Only the first call constructs the helper, with that call's context; every later call
     * returns the same helper, whatever context it is given.
     */
    public static MySqliteHelper getIntance(Context context){
        contexts = context;
        if(helper == null){
            helper = new MySqliteHelper(context);
            return helper;
        }
        return helper;
    }

    /*
    * 家访走访完整接口
    * */
    public static void insertJiaFang(SQLiteDatabase db,String name,String time,String address,String content,String img,String video,int isChongHe,String reAdd){
        // No id is put, so SQLite assigns one through the "id Integer primary key" column; the
        // isChongHe flag is stored in the isRe column and content in info.
        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("time",time);
        values.put("address",address);
        values.put("info",content);
        values.put("image",img);
        values.put("video",video);
        values.put("isRe",isChongHe);
        values.put("reAdd",reAdd);
        db.insert(TABLE_NAME_JIAFANG,null,values);
    }

    /*
    * 清除对应表名的某条数据
    * */
    public static void delData(Context context,String tableName,String sqlId){
        // Deletes the rows in tableName whose id equals sqlId, which should be one of the table
        // constants above; an id that matches no row deletes nothing and raises no error.
        SQLiteDatabase db1 = DbManger.getIntance(context).getWritableDatabase();
        db1.delete(tableName,"id=?",new String[]{sqlId});
    }

    /*
    * 走访完整接口
    * */
    public static List<VisitBean> queryJiaFangList(SQLiteDatabase db){
        List<VisitBean> list = new ArrayList<>();
        // There is no ORDER BY, so the list follows the order in which SQLite returns the rows.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME_JIAFANG,null);
        // moveToNext returns false at once on an empty table, giving an empty list.
        while(c.moveToNext()){
            int sqlId = c.getInt(c.getColumnIndex("id"));
            String address = c.getString(c.getColumnIndex("address"));
            String time = c.getString(c.getColumnIndex("time"));
            String name = c.getString(c.getColumnIndex("name"));
            String content = c.getString(c.getColumnIndex("info"));
            String img = c.getString(c.getColumnIndex("image"));
            String video = c.getString(c.getColumnIndex("video"));
            int isChongHe = c.getInt(c.getColumnIndex("isRe"));
            String reAdd = c.getString(c.getColumnIndex("reAdd"));
            VisitBean visitBean = new VisitBean();
            visitBean.setVisitsPlace(address);
            visitBean.setVisitsTime(time);
            visitBean.setDrugInfoName(name);
            visitBean.setVisitsContext(content);
            visitBean.setImagePath(img);
            visitBean.setVideoPath(video);
            visitBean.setSqlId(sqlId);
            // The stored integer flag becomes a string for the bean, for example 1 becomes "1".
            visitBean.setIsCoincident(isChongHe+"");
            visitBean.setRealResideAddr(reAdd);
            list.add(visitBean);
        }
        // Only the cursor is closed here; the database belongs to the caller and stays open.
        c.close();
        return list;
    }

    /*
    * 帮扶接口
    * */
    public static void insertHelp(SQLiteDatabase db,String name,String time,String summary,String content,String img){
        // The img argument goes to the img column of the help table, while the other tables use a
        // column named image.
        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("time",time);
        values.put("summary",summary);
        values.put("content",content);
        values.put("img",img);
        db.insert(TABLE_NAME_HELP,null,values);
    }

    /*
    * 帮扶接口
    * */
    public static List<BangFuEntity> queryHelpList(SQLiteDatabase db){
        List<BangFuEntity> list = new ArrayList<>();
        // Reads every help row; the id read back is the one SQLite assigned at insert and is the
        // value delData expects as sqlId.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME_HELP,null);
        while(c.moveToNext()){
            int sqlId = c.getInt(c.getColumnIndex("id"));
            String time = c.getString(c.getColumnIndex("time"));
            String summary = c.getString(c.getColumnIndex("summary"));
            String content = c.getString(c.getColumnIndex("content"));
            String img = c.getString(c.getColumnIndex("img"));
            String name = c.getString(c.getColumnIndex("name"));
            BangFuEntity bangFuEntity = new BangFuEntity();
            bangFuEntity.setSqlId(sqlId);
            bangFuEntity.setDrugInfoName(name);
            bangFuEntity.setSummary(summary);
            bangFuEntity.setContent(content);
            bangFuEntity.setTime(time);
            bangFuEntity.setImg(img);
            list.add(bangFuEntity);
        }
        c.close();
        return list;
    }

    /*
    * 企业化学品检查记录接口
    * */
    public static void insertQiYE(SQLiteDatabase db,String comName,String address,int state,String reportName,
                                  String personName,String idCard,String phone,String video,
                                  String image,String date,String remark){
        // The phone argument is stored in the telephone column and state is stored as an integer.
        ContentValues values = new ContentValues();
        values.put("comName",comName);
        values.put("address",address);
        values.put("state",state);
        values.put("reportName",reportName);
        values.put("personName",personName);
        values.put("idCard",idCard);
        values.put("telephone",phone);
        values.put("video",video);
        values.put("image",image);
        values.put("date",date);
        values.put("remark",remark);
        db.insert(TABLE_NAME_QIYE,null,values);
    }


    /*
    * YLY/YZD记录插入接口，日期取当前日期
    * */
    public static void insertYLYorYZD(SQLiteDatabase db,String address,int state,int type,
                                      String personName,String idCard,String phone,String video,
                                      String image,String tag,String remark,String tasktime){
        // The date is not a parameter: it is taken from DateUtil.getDate() when the row is
        // inserted, and tag separates the record kinds that queryYZDorYLYList and delYZDorYLYData
        // filter on.
        ContentValues values = new ContentValues();
        values.put("address",address);
        values.put("state",state);
        values.put("type",type);
        values.put("personName",personName);
        values.put("idCard",idCard);
        values.put("telephone",phone);
        values.put("video",video);
        values.put("image",image);
        values.put("tag",tag);
        values.put("date", DateUtil.getDate());
        values.put("remark",remark);
        values.put("tasktime",tasktime);
        db.insert(TABLE_NAME_YZD_YLY,null,values);
    }

    /*
    * 房屋记录插入接口
    * */
    public static void insertHOme(SQLiteDatabase db,String address,int houseType,int resultType,int drugType,
                                  String name,String idCard,String result,String image){
        // The name and idCard arguments go to tenantName and tenantIdcard, and the date comes from
        // DateUtil.getDate() at insert time.
        ContentValues values = new ContentValues();
        values.put("address",address);
        values.put("houseType",houseType);
        values.put("tenantName",name);
        values.put("tenantIdcard",idCard);
        values.put("resultType",resultType);
        values.put("image",image);
        values.put("drugRelatedType",drugType);
        values.put("result",result);
        values.put("date",DateUtil.getDate());
        db.insert(TABLE_NAME_HONE,null,values);
    }


    // 根据id和tag删除指定的列表数据
    public static void delYZDorYLYData(Context context,String id,String tag){
        // A row is removed only when both id and tag match, so a row with that id under another
        // tag stays.
        DbManger.getIntance(context).getWritableDatabase().delete(TABLE_NAME_YZD_YLY,"id=? and tag=?",new String[]{id,tag});
    }

    //查询企业检查记录列表
    public static List<ChemicalBean> queryQiYeList(SQLiteDatabase db){
        List<ChemicalBean> list = new ArrayList<>();
        // Reads every row of the company check table with no filter or ordering.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME_QIYE,null);
        while(c.moveToNext()) {
            int sqlId = c.getInt(c.getColumnIndex("id"));
            String comName = c.getString(c.getColumnIndex("comName"));
            String address = c.getString(c.getColumnIndex("address"));
            int state = c.getInt(c.getColumnIndex("state"));
            String reportName = c.getString(c.getColumnIndex("reportName"));
            String personName = c.getString(c.getColumnIndex("personName"));
            String idCard = c.getString(c.getColumnIndex("idCard"));
            String telephone = c.getString(c.getColumnIndex("telephone"));
            String video = c.getString(c.getColumnIndex("video"));
            String image = c.getString(c.getColumnIndex("image"));
            String date = c.getString(c.getColumnIndex("date"));
            String remark = c.getString(c.getColumnIndex("remark"));
            ChemicalBean histroyBean = new ChemicalBean();
            histroyBean.setSqlId(sqlId);
            histroyBean.setComName(comName);
            histroyBean.setAddress(address);
            histroyBean.setState(state);
            histroyBean.setReportName(reportName);
            histroyBean.setPersonName(personName);
            histroyBean.setIdCard(idCard);
            histroyBean.setPhone(telephone);
            histroyBean.setVideo(video);
            histroyBean.setImage(image);
            histroyBean.setDate(date);
            histroyBean.setRemark(remark);
            list.add(histroyBean);
        }
        c.close();
        return list;
    }

    /*
    * 根据标记查询本地数据
    *
    * */
    public static List<WorksItem> queryYZDorYLYList(SQLiteDatabase db,String tag){
        List<WorksItem> list = new ArrayList<>();
        // The tag is bound as a selection argument rather than joined into the SQL, so only rows
        // whose tag column equals it are returned; an unmatched tag gives an empty list.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME_YZD_YLY+" where tag=?",new String[]{tag});
        while(c.moveToNext()){
            int sqlId = c.getInt(c.getColumnIndex("id"));
            String address = c.getString(c.getColumnIndex("address"));
            int state = c.getInt(c.getColumnIndex("state"));
            int type = c.getInt(c.getColumnIndex("type"));
            String personName = c.getString(c.getColumnIndex("personName"));
            String idCard = c.getString(c.getColumnIndex("idCard"));
            String telephone = c.getString(c.getColumnIndex("telephone"));
            String video = c.getString(c.getColumnIndex("video"));
            String image = c.getString(c.getColumnIndex("image"));
            // The tag column is declared Integer in MySqliteHelper, so it is read back with getInt
            // even though inserts pass it as a String.
            int tags = c.getInt(c.getColumnIndex("tag"));
            String date = c.getString(c.getColumnIndex("date"));
            String remark = c.getString(c.getColumnIndex("remark"));
            WorksItem worksItem = new WorksItem();
            worksItem.setSqlId(sqlId);
            worksItem.setAddress(address);
            worksItem.setState(state);
            worksItem.setType(type);
            worksItem.setPersonName(personName);
            worksItem.setIdCard(idCard);
            worksItem.setPhone(telephone);
            worksItem.setVideo(video);
            worksItem.setImg(image);
            worksItem.setTag(tags);
            // The insert-time date column becomes the item's creation time.
            worksItem.setCreateTime(date);
            worksItem.setRemark(remark);
            list.add(worksItem);
        }
        c.close();
        return list;
    }

    /*
    * 查询房屋列表数据
    * */
    public static List<HouseBean> queryHomeList(SQLiteDatabase db){
        List<HouseBean> list = new ArrayList<>();
        // Reads every house row in whatever order SQLite returns them.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME_HONE,null);
        while(c.moveToNext()) {
            int sqlId = c.getInt(c.getColumnIndex("id"));
            String address = c.getString(c.getColumnIndex("address"));
            int houseType = c.getInt(c.getColumnIndex("houseType"));
            String result = c.getString(c.getColumnIndex("result"));
            String tenantName = c.getString(c.getColumnIndex("tenantName"));
            String tenantIdcard = c.getString(c.getColumnIndex("tenantIdcard"));
            int resultType = c.getInt(c.getColumnIndex("resultType"));
            String image = c.getString(c.getColumnIndex("image"));
            String date = c.getString(c.getColumnIndex("date"));
            int drugRelatedType = c.getInt(c.getColumnIndex("drugRelatedType"));

            HouseBean houseBean = new HouseBean();
            houseBean.setAddress(address);
            houseBean.setHouseType(houseType);
            houseBean.setResult(result);
            houseBean.setResultType(resultType);
            // The tenantName column fills the bean's owner name.
            houseBean.setOwnerName(tenantName);
            houseBean.setTenantIdcard(tenantIdcard);
            houseBean.setDrugRelatedType(drugRelatedType);
            houseBean.setImg(image);
            houseBean.setCreateTime(date);
            houseBean.setSqlId(sqlId);

            list.add(houseBean);
        }
        c.close();
        return list;
    }

}
