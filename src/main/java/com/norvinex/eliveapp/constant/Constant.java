/*
 * Collects endpoint strings; most join BASE_URL with a path, some carrying fixed query parameters
 * and some ending in a slash or equals sign so the caller can append a segment or term.
 */
package com.norvinex.eliveapp.constant;

/*这是存放常量的类*/
public class Constant {

    /**
     * Each derived constant appends its path with no separator, so this value must keep its
     * trailing slash; as compile-time constants they are inlined into callers, which need
     * recompiling after a change.
     */
    public static final String BASE_URL = "https://api.example/api/";  //基本地址
    /**
     * Does not build on BASE_URL, so changing BASE_URL leaves it as is; the same holds for
     * USER_AGREEMENT_URL.
     */
    public static final String VERSION_URL = "http://dev.api.example/api/polling"; //版本更新
    public static final String LOGIN_URL = BASE_URL + "login"; //登录
    public static final String GETSMSCODE_URL = BASE_URL + "sendCode"; //获取验证码
    public static final String REGISTER_URL = BASE_URL + "register"; //注册
    public static final String UPDATE_TOKEN_URL = BASE_URL + "user/updateToken"; //更新token
    public static final String COURSE_LIST_URL = BASE_URL + "courses?source=2&include=image&page=1"; //课程
    public static final String MYCOURSE = BASE_URL + "user/courses?include=image&per_page=10"; //我的课程
    /**
     * Ends with keyword=, so the caller appends the search term, URL-encoded first;
     * REAL_TIME_SEARCH_URL works the same way.
     */
    public static final String SEARCH_URL = BASE_URL + "search/show?include=image&keyword="; //搜索结果
    public static final String USER_COLLECT = BASE_URL + "user/collects?include=course.image&per_page=10"; //我的收藏
    public static final String COURSE_LABEL_URL = BASE_URL + "categories?type=1"; //热门标签
    public static final String REAL_TIME_SEARCH_URL = BASE_URL + "search?keyword="; //实时搜索
    public static final String USER_MESSAGE = BASE_URL + "user/messages?type=2,3&status=1,2&per_page=20&page=1"; //我的信息
    public static final String USER_ORDER_URL = BASE_URL + "user/orders?include=course.image&per_page=10&status=1,2"; //我的订单
    /**
     * Ends in a slash for a path segment to follow; ORDER_INFO_URL holds the same string but is a
     * separate constant.
     */
    public static final String USER_ORDER_DELETE_URL = BASE_URL + "user/orders/"; //删除订单
    public static final String ORDER_INFO_URL = BASE_URL + "user/orders/";
    public static final String LOGOUT_URL = BASE_URL + "logout"; //退出登陆
    public static final String COURSESTATE = BASE_URL + "courses/"; //获取课程状态
    public static final String COURSE_RECOMMEND_URL = BASE_URL + "recommendations/1?per_page=4&include=course.image"; //获取首页精品推荐的课程信息
    public static final String COURSE_COLLECT_STATE = BASE_URL + "user/collects/"; //获取收藏状态
    public static final String USER_AGREEMENT_URL = "http://api.example/userprotocol";

    public static final String CAROUSELS_URL = BASE_URL + "carousels/2"; //获取首页轮播图
    /**
     * Same string as GET_USERS_URL, kept as its own constant, so editing one leaves the other
     * unchanged.
     */
    public static final String USERINFO_URL = BASE_URL + "users/"; //更改用户头像
    public static final String GET_USERS_URL = BASE_URL + "users/"; //获取更多用户信息
    public static final String UPLOAD_URL = BASE_URL + "upload"; //用于上传文件的接口
    public static final String CREATE_ORDER_INFO_URL = BASE_URL + "user/orders"; //创建订单
    public static final String PAY_URL = BASE_URL + "pay/"; //获取用户要付款的课程信息

}
