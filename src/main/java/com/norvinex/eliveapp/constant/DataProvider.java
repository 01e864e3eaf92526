/*
 * Builds fixed, in-memory sample data for the app's screens: live and booked courses, search
 * labels and results, the user's courses, banner pictures and two-level chapter/section lists for
 * course detail pages. Every method is static and builds a new ArrayList on each call. The
 * detail-list methods nest their section-list builders, so each chapter holds its own section
 * list. Only the banners come from a shared static array, which getPictures copies into a new
 * list.
 */
package com.norvinex.eliveapp.constant;

import com.norvinex.eliveapp.bean.BannerDto;
import com.norvinex.eliveapp.bean.CourseList;
import com.norvinex.eliveapp.bean.LiveCourse;
import com.norvinex.eliveapp.bean.LiveSectionList;
import com.norvinex.eliveapp.bean.MyCourse;
import com.norvinex.eliveapp.bean.SearchLabel;
import com.norvinex.eliveapp.bean.SearchResultList;
import com.norvinex.eliveapp.bean.SectionList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; callers use the static methods directly.
 */
public class DataProvider {

    /**
     * 虚拟的图片数组
     */
    final static BannerDto[] VIRTUAL_PICTURE = {
            new BannerDto("翻转课堂",
                    "http://cdn.example/57154327_p0.png",1,123),
            new BannerDto("ps实战",
                    "http://cdn.example/57180221_p0.jpg",2,124),
            new BannerDto("网页设计",
                    "http://cdn.example/57174070_p0.jpg",3,125),
            new BannerDto("职业礼仪",
                    "http://cdn.example/57166531_p0.jpg",4,126),
            new BannerDto("大数据时代",
                    "http://cdn.example/57151022_p0.jpg",5,127),
            new BannerDto("趣味课堂",
                    "http://cdn.example/57172236_p0.jpg",6,127),
    };



    /**
     * 获取视频课程列表
     */
    public static List<LiveCourse> getCourseList()
    {
        // Callers may change this list without affecting later calls, since each call creates and
        // fills a new one in the fixed order shown.
        List<LiveCourse> mainCourse = new ArrayList<>();
        mainCourse.add(new LiveCourse(1,11,"微积分", 888,"http://photos.example/course1.jpg","直播中"));
        mainCourse.add(new LiveCourse(2,22,"线性代数领导就是哪家啊看看三的撒鸡冻撒",6456,"http://photos.example/course2.jpg","直播中"));
        mainCourse.add(new LiveCourse(3,33,"高等数学", 324,"http://photos.example/course3.jpg","直播中"));
        mainCourse.add(new LiveCourse(4,44,"工程制图",4534,"http://photos.example/course4.jpg","直播中"));
        return  mainCourse;
    }

    /**
     * 获取预约直播列表
     */
    public static List<LiveCourse> getOrderList()
    {
        // Reuses the same four courses as getCourseList, with the last argument carrying a payment
        // status instead of a live status.
        List<LiveCourse> mainCourse = new ArrayList<>();
        mainCourse.add(new LiveCourse(1,11,"微积分", 888,"http://photos.example/course1.jpg","已支付"));
        mainCourse.add(new LiveCourse(2,22,"线性代数领导就是哪家啊看看三的撒鸡冻撒",6456,"http://photos.example/course2.jpg","未支付"));
        mainCourse.add(new LiveCourse(3,33,"高等数学", 324,"http://photos.example/course3.jpg","已支付"));
        mainCourse.add(new LiveCourse(4,44,"工程制图",4534,"http://photos.example/course4.jpg","已支付"));
        return  mainCourse;
    }

    /**
     * 获取搜索栏列表
     */
    public static List<SearchLabel> getSearchLabel()
    {
        // Six labels are returned in insertion order, which is the order any caller iterating the
        // list will see.
        List<SearchLabel> mSearchLabel = new ArrayList<>();
        mSearchLabel.add(new SearchLabel("领导力"));
        mSearchLabel.add(new SearchLabel("人力资源"));
        mSearchLabel.add(new SearchLabel("市场营销"));
        mSearchLabel.add(new SearchLabel("生产管理"));
        mSearchLabel.add(new SearchLabel("职业素养"));
        mSearchLabel.add(new SearchLabel("家庭教育"));

        return mSearchLabel;
    }

    /**
     * 搜索结果列表
     */

    public static List<SearchResultList> getSearchResult()
    {
        // The same three results are returned whatever the query, because this method takes no
        // search input.
        List<SearchResultList> searchResult = new ArrayList<>();
        searchResult.add(new SearchResultList(1000,"ps精品实战班","http://photos.example/course1.jpg"));
        searchResult.add(new SearchResultList(2132,"Ps基础学习","http://photos.example/course3.jpg"));
        searchResult.add(new SearchResultList(4324,"ps进阶之路","http://photos.example/course4.jpg"));
        return  searchResult;
    }

    /**
     * 我的页面获取我的课程列表
     */
    public static List<MyCourse> getMyCourseList()
    {
        // Three entries, built fresh per call, in the order added.
        List<MyCourse> mMyCourseList = new ArrayList<>();
        mMyCourseList.add(new MyCourse("http://photos.example/course1.jpg","ps精品实战班","sadsa","2121321"));
        mMyCourseList.add(new MyCourse("http://photos.example/course3.jpg","Ps基础学习","wqeqwe","321312"));
        mMyCourseList.add(new MyCourse("http://photos.example/course4.jpg","ps进阶之路","dsadsa","321312321"));

        return  mMyCourseList;
    }

    /**
     * 详情页课程列表Item
     */
    public static List<Object> getCourseDetailList()
    {
        // Typed as List of Object so chapter entries can sit in a list of mixed item types; each
        // chapter calls getSectionList separately, so the four chapters get four distinct lists of
        // five sections each.
        List<Object> courseList = new ArrayList<>();
        courseList.add(new CourseList("AE系列创意秒拍一","已下载","第一章",getSectionList()));
        courseList.add(new CourseList("AE系列创意秒拍二","已下载","第二章",getSectionList()));
        courseList.add(new CourseList("AE系列创意秒拍三","已下载","第三章",getSectionList()));
        courseList.add(new CourseList("AE系列创意秒拍四","已下载","第四章",getSectionList()));

        return courseList;
    }
    /**
     * 详情页子课程列表Item
     */
    public static List<Object> getSectionList()
    {
        // Five SectionList entries per call; called once per chapter by getCourseDetailList.
        List<Object> sectionList = new ArrayList<>();
        sectionList.add(new SectionList("创意秒拍先导课 入门篇","第一节","14分钟"));
        sectionList.add(new SectionList("创意秒拍先导课 基础篇","第二节","11分钟"));
        sectionList.add(new SectionList("创意秒拍先导课 进阶篇","第三节","14分钟"));
        sectionList.add(new SectionList("创意秒拍先导课 实战篇","第四节","18分钟"));
        sectionList.add(new SectionList("创意秒拍先导课 总结","第五节","15分钟"));


        return sectionList;
    }
        /**
         * 直播详情页课程列表Item
         */
    public static List<Object> getLiveCourseDetailList()
    {
        // Same four chapter rows as getCourseDetailList, but each holds LiveSectionList entries,
        // giving 4 × 5 = 20 live section objects in total.
        List<Object> courseList = new ArrayList<>();
        courseList.add(new CourseList("AE系列创意秒拍一","已下载","第一章",getLiveSectionList()));
        courseList.add(new CourseList("AE系列创意秒拍二","已下载","第二章",getLiveSectionList()));
        courseList.add(new CourseList("AE系列创意秒拍三","已下载","第三章",getLiveSectionList()));
        courseList.add(new CourseList("AE系列创意秒拍四","已下载","第四章",getLiveSectionList()));

        return courseList;
    }
    /**
     * 直播详情页子课程列表Item
     */
    public static List<Object> getLiveSectionList()
    {
        // Each call yields five new LiveSectionList objects, so chapters built from it never share
        // section instances.
        List<Object> sectionList = new ArrayList<>();
        sectionList.add(new LiveSectionList("创意秒拍先导课 入门篇","第一节","03.19 13:20","已结束"));
        sectionList.add(new LiveSectionList("创意秒拍先导课 基础篇","第二节","04.06 16:10","已结束"));
        sectionList.add(new LiveSectionList("创意秒拍先导课 进阶篇","第三节","04.07 16:10","已结束"));
        sectionList.add(new LiveSectionList("创意秒拍先导课 实战篇","第四节","04.08 16:10","已结束"));
        sectionList.add(new LiveSectionList("创意秒拍先导课 总结","第五节","04.09 16:10","已结束"));

        return sectionList;
    }


    /**
     * The returned list is new, but its elements are the same BannerDto objects held in
     * VIRTUAL_PICTURE, so all calls share those six instances.
     */
    public static ArrayList<BannerDto> getPictures() {
        ArrayList<BannerDto> arrayList = new ArrayList<>();
        // Walks the array from index 0, keeping the banners in array order.
        for (int i = 0; i < VIRTUAL_PICTURE.length; i++) {
            arrayList.add(VIRTUAL_PICTURE[i]);
        }
        return arrayList;
    }
}
