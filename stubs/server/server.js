'use strict';
// Stand-in for the app's backend (stubs/server, see README.md there for the endpoint table): one
// HTTP server that answers every endpoint of webservice/WSCallback by its path, and hosts the
// socket.io chat on the same port. State lives in memory (one process is one session); the fixed
// content comes from data/*.json, made up for this project. Match dates count from the start.
const http = require('http'), fs = require('fs'), path = require('path'), qs = require('querystring');
const Busboy = require('busboy');
const { Server } = require('socket.io');

const load = n => JSON.parse(fs.readFileSync(path.join(__dirname, 'data', n + '.json'), 'utf8'));
const M = load('matches'), SQ = load('squad'), NEWS = load('news'), V = load('videos'), QUIZ = load('quiz'), APP = load('app');
const T0 = Math.floor(Date.now() / 1000), TEAM = M.team, PAGE = 10, CHAT_PAGE = 20, TOP_PAGE = 20;
const now = () => Math.floor(Date.now() / 1000);
const str = v => (v === undefined || v === null ? '' : String(v));
// The video archive behind the clips, one video a past matchday against the league's other teams:
// the match, the voices after it, or the preview before it.
const OWN = M.teams[TEAM], OTHERS = Object.keys(M.teams).filter(id => id !== TEAM).map(id => M.teams[id]);
const VIDEOS = V.clips.concat(Array.from({ length: V.archive.count }, (_, i) => {
    const o = OTHERS[i % OTHERS.length], n = V.clips.length + i + 1, kind = i % 4;
    const season = 'Saison ' + (V.archive.season - Math.floor(i / V.archive.matchdays));
    const title = kind === 1 ? 'Stimmen nach dem Spiel gegen ' + o : kind === 2 ? 'Vorschau auf das Spiel gegen ' + o
        : 'Archiv: ' + (kind === 0 ? o + ' - ' + OWN : OWN + ' - ' + o) + ' ' + (i % 3) + ':' + (i * 7 % 4);
    return { uid: str(6000 + n), h: V.archive.first_h + i * V.archive.every_h, videoid: 'trr-' + String(n).padStart(4, '0'),
        title: title + ', ' + season, desc: season + ', ' + (i % V.archive.matchdays + 1) + '. Spieltag.' };
}));

// Query keys of webservice/WSRequest's maps (and, for endpoints it has no map for, the fields WSCallback
// names elsewhere); form fields and parts are read by their WSCallback @Field/@Part names.
const K = {
    user: 'user_id', admin: 'admin_id', page: 'page', start: 'start', limit: 'limit', device: 'device_id', team: 'team_id', league: 'league_id',
    uid: 'uid', newsLang: 'news_lang', article: 'article_id', feedback: 'feedback_type', quiz: 'quiz_id', status: 'status',
    message: 'message_indicator', byAdmin: 'deleted_by_admin', email: 'email', type: 'type', social: 'fbuid', name: 'name',
    onesignal: 'onesignal_id', post: 'post_uid', parent: 'parent_uid', comment: 'comment_id', onpage: 'onpage', token: 'app_token', version: 'version',
};

const db = { users: [], comments: [], likes: {}, chat: [], answers: [], ratings: [], feeds: [], subs: {}, reports: [], blocks: [],
    online: {}, onpage: {}, read: new Set(), reactions: {}, lastCall: {}, chatRead: {}, files: {}, seq: 1000 };
const nextId = () => String(++db.seq);
const page = p => Math.max(1, parseInt(p[K.page], 10) || 1);
const slice = (list, n, size) => list.slice((n - 1) * size, n * size);

// ---- users, presence, blocks ----
const userById = id => db.users.find(u => u.user_id === str(id));
const pub = u => (u ? { ...u } : {});
const isAdmin = id => (userById(id) || {}).isadmin === '1';
const hides = (viewer, author) => db.blocks.some(b => b.from === str(viewer) && b.to === str(author));

function saveUser(p, base, known) {
    const u = known || { user_id: nextId(), status: '1', islogin: '1', type: str(p.type), fbuid: '', email: '', contact_no: '', profile_picture: '' };
    for (const k of ['name', 'email', 'contact_no', 'fbuid', 'profile_picture', 'onesignal_id', 'group_id']) if (str(p[k])) u[k] = str(p[k]);
    if (p._files && p._files.length) u.profile_picture = base + p._files[0].url;
    u.isadmin = APP.admins.includes(u.email) ? '1' : '0';
    if (!known) db.users.push(u);
    return u;
}

// A known user: by id, else by login type with social id or e-mail, else a guest by name on this device.
function findUser({ user, type, social, email, name, device }) {
    [user, type, social, email, name, device] = [user, type, social, email, name, device].map(str);
    return (user && db.users.find(u => u.user_id === user && (!type || u.type === type))) || (social && db.users.find(u => u.type === type && u.fbuid === social))
        || (email && db.users.find(u => u.type === type && u.email === email))
        || (type === '0' && db.users.find(u => u.type === '0' && u.name === name && u.group_id === device));
}

const userResult = (u, msg) => (u ? { status: '1', msg, result: pub(u) } : { status: '0', msg: 'Unknown user', result: {} });

// ---- matches, table, squads, cup tree ----
function kickoff(f) {
    const d = new Date(T0 * 1000);
    // A live match began that many minutes before the start, yet no earlier than the start's day.
    if (f.live !== undefined) return Math.max(T0 - f.live * 60, d.setHours(0, 0, 0, 0) / 1000);
    d.setDate(d.getDate() + f.day);
    const [h, m] = f.time.split(':');
    d.setHours(+h, +m, 0, 0);
    return Math.floor(d / 1000);
}

// State of a fixture now: 45 min per half, 15 min half time, ended 110 min after kick-off.
function match(f) {
    const k = kickoff(f), e = (now() - k) / 60;
    const state = e < 0 ? 'Not started' : e < 45 ? '1st half' : e < 60 ? 'Halftime' : e < 110 ? '2nd half' : 'Ended';
    const clock = e < 45 ? e : e < 60 ? 45 : e < 110 ? e - 15 : 999;
    const goals = (f.goals || []).filter(g => g[0] <= clock), last = goals[goals.length - 1];
    const count = (side, half) => String(goals.filter(g => g[1] === side && (half === undefined || (g[0] > 45) === half)).length);
    return { f, k, state, goals, last, count, live: e >= 0 && state !== 'Ended', started: e >= 0,
        period: state === '1st half' ? k : state === '2nd half' ? k + 3600 : 0 };
}
const matches = () => M.fixtures.map(match).sort((a, b) => a.k - b.k);
const ours = m => m.f.home === TEAM || m.f.away === TEAM;

function liveModel(m, token) {
    const f = m.f, s = ((db.subs[token] || {}).matches || {})[f.id], goalAt = g => m.k + (g <= 45 ? g : g + 15) * 60;
    const o = { matchid: f.id, matchdate: str(m.k), hometeam: M.teams[f.home], awayteam: M.teams[f.away], uniqueTeamHome: f.home + '_',
        uniqueTeamAway: f.away + '_', leagueid: f.league, league: M.leagues[f.league], uniquetournamentid: f.league, matchstatus: m.state,
        scorehome: m.started ? m.count(1) : '-', scoreaway: m.started ? m.count(2) : '-', firsthalf_scorehome: m.count(1, false),
        firsthalf_scoreaway: m.count(2, false), secondhalf_scorehome: m.count(1, true), secondhalf_scoreaway: m.count(2, true),
        lastgoalteam: m.last ? str(m.last[1]) : '0', lastgoaltime: m.last ? str(goalAt(m.last[0])) : '', scoremin: m.last ? str(m.last[0]) : '',
        scoredby: m.last ? m.last[2] : '', lastperioddate: m.period ? str(m.period) : '', isSubscribed: s ? '1' : '0' };
    for (let i = 1; i <= 8; i++) o['subscribeType' + i] = s ? s[i - 1] : '0';
    return o;
}

function nextMatch() {
    const list = matches().filter(ours), m = list.find(x => x.live) || list.find(x => !x.started);
    if (!m) return [];
    const f = m.f, other = f.home === TEAM ? f.away : f.home;
    return [{ uid: f.id, betradar_uid: f.id, date: str(m.k), name: M.teams[TEAM], TeamID: TEAM, TeamBetradarID: TEAM,
        otherTeamName: M.teams[other], otherTeamID: other, otherTeamBetradarID: other, hometeam: M.teams[f.home], awayteam: M.teams[f.away],
        hometeamid: f.home, awayteamid: f.away, tournament_uid: f.league, betradar_tournament_uid: f.league, tournament_name: M.leagues[f.league],
        matchlivestatus: m.state, scorehome: m.started ? m.count(1) : '-', scoreaway: m.started ? m.count(2) : '-', status: m.live ? '1' : '0',
        type: f.home === TEAM ? 'home' : 'away', round: '', season_uid: '', neutral_ground: '0' }];
}

// League table: the base record plus every ended league fixture, ranked by points, goal difference, goals.
function table(league) {
    if (str(league) !== M.table.league) return [];
    const rows = {};
    for (const [t, b] of Object.entries(M.table.base)) rows[t] = b.slice();
    const pts = t => rows[t][0] * 3 + rows[t][1], gd = t => rows[t][3] - rows[t][4];
    const rank = () => Object.keys(rows).sort((a, b) => pts(b) - pts(a) || gd(b) - gd(a) || rows[b][3] - rows[a][3] || a - b);
    const before = rank();
    for (const m of matches().filter(x => x.f.league === M.table.league && x.state === 'Ended')) {
        const h = +m.count(1), a = +m.count(2), add = (t, f, g) => { const r = rows[t]; r[f > g ? 0 : f === g ? 1 : 2]++; r[3] += f; r[4] += g; };
        add(m.f.home, h, a);
        add(m.f.away, a, h);
    }
    return rank().map((t, i) => ({ betradar_uid: t, name: M.teams[t], leagueid: M.table.league, leaguename: M.leagues[M.table.league],
        positionTotal: str(i + 1), matchesTotal: str(rows[t][0] + rows[t][1] + rows[t][2]), goalsForTotal: str(rows[t][3]),
        goalsAgainstTotal: str(rows[t][4]), pointsTotal: str(pts(t)), changeTotal: str(before.indexOf(t) - i), promotion: str(M.table.zones[i] || 0) }));
}

// Squad stats per tournament, counted from the team's ended fixtures in it.
function squad(tournament) {
    // A squad is registered for a tournament once the team has fixtures in it.
    if (!matches().some(m => ours(m) && m.f.league === str(tournament))) return [];
    const ended = matches().filter(m => ours(m) && m.f.league === str(tournament) && m.state === 'Ended');
    return SQ.players.slice().sort((a, b) => a.no - b.no).map(p => { // in shirt-number order
        const evs = list => ended.flatMap(m => (m.f[list] || []).filter(g => g[1] === (m.f.home === TEAM ? 1 : 2) && g[2] === p.name).map(g => [m.f.id, g[3]]));
        const cards = evs('cards'), yr = new Set(cards.filter((c, i) => cards.findIndex(d => d[0] === c[0]) !== i).map(c => c[0])).size;
        const played = p.miss ? 0 : ended.length, starting = p.bench ? 0 : played;
        return { uid: p.uid, name: p.name, position: p.pos, shirt_number: p.no, birthday: p.born, height: p.h, weight: p.w, nationality: p.nat,
            pref_foot: p.foot, played: str(played), starting: str(starting), subs_in: str(played - starting), subs_out: '0',
            minutes: str(starting * 90 + (played - starting) * 20), scored: evs('goals').length, assists: '0',
            yellow: cards.filter(c => c[1] === 'Y').length - 2 * yr, yellow_red: yr, red: cards.filter(c => c[1] === 'R').length,
            missing_reason_id: p.miss || '' };
    });
}

function cupTree(league) {
    const c = M.cup, teamId = n => Object.keys(M.teams).find(t => M.teams[t] === n) || '';
    if (league && str(league) !== c.league) return [];
    const winner = r => { if (!r.length) return '0'; const d = r[0][0] - r[0][1] || r[r.length - 1][0] - r[r.length - 1][1]; return d > 0 ? '1' : d < 0 ? '2' : '0'; };
    let n = 0;
    return c.rounds.flatMap(r => r.ties.map(([home, guest, res], i) => ({ uid: str(++n), name: M.leagues[c.league], tournament_uid: c.league,
        betradar_tournament_id: c.league, tournament_id: c.league, season_description: c.season, cuptree_uid: c.league, cupround_uid: r.uid,
        cupround_order: r.uid, match_round: r.uid, match_round_name: r.name, cupround_description: r.name, block_uid: str(i + 1), order: str(i + 1),
        home, guest, home_betradar_id: teamId(home), guest_betradar_id: teamId(guest), winner: winner(res), finished: res.length ? '1' : '0',
        hidden: '0', result: res.map(col => col.map(str)) })));
}

// ---- news, reactions, comments, notifications ----
const allNews = () => NEWS.concat(QUIZ.map(q => ({ uid: q.uid, h: q.h, feed_uid: '99990', feedname: 'Quiz', title: q.title, teaser: q.teaser, image: true })))
    .sort((a, b) => a.h - b.h);

function votes(uid) {
    const v = Object.values(db.reactions[str(uid)] || {}), cnt = t => v.filter(x => x === str(t)).length;
    return { v, cnt, best: [1, 2, 3, 4, 5, 6].filter(t => cnt(t) > 0).sort((a, b) => cnt(b) - cnt(a) || a - b).slice(0, 3) };
}

function feedback(uid) {
    const { v, cnt, best } = votes(uid), all = {}, top = {};
    for (let t = 1; t <= 6; t++) { all['FeedbackType_' + t] = str(cnt(t)); top['FeedbackType_' + t] = best.includes(t) ? str(cnt(t)) : '0'; }
    return { topThreeFeedback: top, feedbackCount: all, totalFeedbackCount: v.length };
}

const parentOf = r => db.comments.find(c => c.uid === r.parent_uid);
const repliesTo = user => db.comments.filter(r => r.parent_uid !== '0' && r.user_id !== str(user) && (parentOf(r) || {}).user_id === str(user) && !hides(user, r.user_id));

function newsOut(n, viewer, base) {
    const fb = votes(n.uid), posted = str(T0 - n.h * 3600);
    return { uid: n.uid, feed_uid: n.feed_uid, feedname: n.feedname, title: n.title, teaser: n.teaser, posted_on: posted, crawled_on: posted,
        media_url: n.image ? base + 'img/news-' + n.uid + '.png' : '', url: base + 'news/' + n.uid, seourl: 'news-' + n.uid, language: n.lang || 'de',
        hidden: '0', deleted: '0', push: '0', team1_uid: TEAM, comment: str(db.comments.filter(c => c.post_uid === n.uid).length),
        totalFeedbackCount: fb.v.length, topThreeFeedback: fb.best.join(','),
        total_count: repliesTo(viewer).some(r => r.post_uid === n.uid && !db.read.has(r.uid)) ? '1' : '0' };
}

function likes(c, viewer) {
    const l = db.likes[c.uid] || {}, v = Object.values(l), mine = l[str(viewer)];
    // The app reads "1" liked, "0" disliked, "-1" no vote; the store keeps "1"/"2" as likeComment sends them.
    const vote = mine === '1' ? '1' : mine === '2' ? '0' : '-1';
    return { like: str(v.filter(x => x === '1').length), unlike: str(v.filter(x => x === '2').length), total_like: str(v.filter(x => x === '1').length),
        user_liked: vote, user_is_liked: vote };
}

function commentOut(c, viewer) {
    const author = userById(c.user_id);
    const replies = db.comments.filter(r => r.parent_uid === c.uid && !hides(viewer, r.user_id));
    return { ...c, ...likes(c, viewer), user_detail: pub(author), reply: replies.map(r => ({ ...r, username: (userById(r.user_id) || {}).name || '',
        user_image: (userById(r.user_id) || {}).profile_picture || '', usertype: (userById(r.user_id) || {}).type || '', user_detail: pub(userById(r.user_id)),
        image_url: (r.media[0] || {}).name || '' })) };
}

function saveComment(p, c) {
    for (const f of p._files || []) c.media.push({ media_uid: nextId(), comment_uid: c.uid, name: p._base + f.url, thumb_name: p._base + f.url,
        type: f.mime.startsWith('video') ? '2' : '1', status: '1' });
}

// ---- quiz ----
const questions = q => q.q.map((x, i) => ({ uid: q.uid + (i + 1), quiz: q.uid, text: x[0], ans: x.slice(1, 5), correct: str(x[5]) }));
const quizById = uid => QUIZ.find(q => q.uid === str(uid));
function quizStats(uid, viewer) {
    const a = db.answers.filter(x => x.quiz === uid), players = [...new Set(a.map(x => x.user))];
    const right = a.filter(x => x.correct).length;
    return { players: players.length, avg: players.length ? Math.round(right / players.length) : 0, mine: a.filter(x => x.user === str(viewer) && x.correct).length };
}

function quizOut(q, viewer, base) {
    const st = quizStats(q.uid, viewer), posted = str(T0 - q.h * 3600);
    return { uid: q.uid, title: q.title, teaser: q.teaser, posted_on: posted, crawled_on: posted, media_url: base + 'img/quiz-' + q.uid + '.png',
        feed_uid: '99990', feedname: 'Quiz', language: 'de', hidden: '0', deleted: '0', push: '0', recategorize: '0', sport_uid: '1', team1_uid: TEAM,
        total_user_played: st.players, total_correct_answer: st.mine, average: st.avg };
}

function topPlayers(viewer) {
    const by = {};
    for (const a of db.answers) (by[a.user] = by[a.user] || []).push(a);
    const rows = Object.entries(by).map(([u, l]) => {
        const right = l.filter(a => a.correct).length, quizzes = new Set(l.map(a => a.quiz)).size, usr = userById(u) || {};
        return { user_id: u, uid: u, name: usr.name || '', profile_picture: usr.profile_picture || '', total_question_right: str(right),
            total_question_attended: str(l.length), total_quiz_attended: str(quizzes), average: str(Math.round(right / quizzes)), self: u === str(viewer) ? '1' : '0' };
    });
    rows.sort((a, b) => b.total_question_right - a.total_question_right || a.total_question_attended - b.total_question_attended || a.user_id - b.user_id);
    rows.forEach((r, i) => { r.rank = str(i + 1); });
    return rows;
}

// ---- subscriptions ----
const subsOf = token => (db.subs[str(token)] = db.subs[str(token)] || { news: '0', matches: {} });
const TYPES = ['typeMatchWarning', 'typeHalftimeStart', 'typeEndedScore', 'typeGoals', 'typeHalftimeScore', 'typeYellowCards', 'typeRedCards', 'typeSubstitutions'];
const ok = (msg, extra) => ({ status: 'success', msg, message: msg, ...extra }); // msg: BaseResponseModel's key
const fail = msg => ({ status: '0', msg, message: msg });

// ---- endpoints, by path ----
const A = 'sportsnews/de/api/', E = 'sportsnews/en/api/', P = 'MobileApps/PHPImporters/', B = 'bets/en/api/apns_subscribe/';
const R = {
    [A + 'user_service/setUser']: (p, base) => (str(p.name).trim() ? userResult(saveUser(p, base, findUser({ type: p.type, social: p.fbuid,
        email: p.email, name: p.name, device: p.group_id })), 'User saved') : fail('Name missing')),
    [A + 'user_service/updateUser']: (p, base) => {
        const u = userById(p.user_id);
        return u ? userResult(saveUser(p, base, u), 'User updated') : userResult(null);
    },
    [A + 'user_service/getUser']: p => {
        const u = findUser({ user: p[K.user], type: p[K.type], social: p[K.social], email: p[K.email], name: p[K.name], device: p[K.device] });
        if (u) { u.islogin = '1'; if (str(p[K.onesignal])) u.onesignal_id = str(p[K.onesignal]); if (u.type === '0' && str(p[K.name])) u.name = str(p[K.name]); }
        return userResult(u, 'User found');
    },
    [A + 'user_service/getUserDetailOnTeamAndDeviceId']: p =>
        userResult(db.users.filter(u => u.group_id && u.group_id === str(p[K.device])).pop(), 'User found'),
    // A device with no user yet (logged out: id "" or "0") is not blocked.
    [A + 'user_service/getUserStatus']: p => (['', '0'].includes(str(p[K.user]))
        ? userResult({ user_id: str(p[K.user]), team_id: str(p[K.team]), status: '1' }, 'User status')
        : userResult(userById(p[K.user]), 'User status')),
    [A + 'user_service/blockUser']: p => {
        const u = userById(p[K.user]);
        if (!u || !isAdmin(p[K.admin])) return fail('Not allowed');
        u.status = '0';
        return ok('User blocked');
    },
    [A + 'user_service/onUser']: p => {
        if (userById(p[K.user])) db.online[str(p[K.user])] = str(p[K.status]) === '1';
        return ok('Presence saved', { result: db.users.filter(u => db.online[u.user_id]).map(pub) });
    },
    [A + 'user_service/reportUserMessage']: p => {
        if (!str(p.message_id) || !str(p.reason)) return fail('Message or reason missing');
        // A chat message (type "2") is found by its uid or, as its delete finds it, its indicator.
        const chat = str(p.message_type) === '2', m = chat && db.chat.find(x => x.uid === str(p.message_id) || x.message_indicator === str(p.message_id));
        if (chat && !m) return fail('Unknown message');
        const id = m ? m.uid : str(p.message_id);
        if (db.reports.some(r => r.message_id === id && r.from_user === str(p.from_user))) return fail('Already reported');
        db.reports.push({ message_id: id, from_user: str(p.from_user), to_user: str(p.to_user), message_type: str(p.message_type), reason: str(p.reason) });
        return ok('Report saved');
    },
    [A + 'user_service/reportUser']: p => {
        if (!userById(p.from_user) || !userById(p.to_user)) return fail('Unknown user');
        if (!hides(p.from_user, p.to_user)) db.blocks.push({ from: str(p.from_user), to: str(p.to_user) });
        return ok('User blocked for you');
    },
    [E + 'user_service/onUserComment']: p => {
        db.onpage[str(p[K.user])] = str(p[K.onpage]) === '1' ? str(p[K.post]) : '';
        const n = repliesTo(p[K.user]).filter(r => !db.read.has(r.uid)).length;
        return { status: 'success', room_id: str(p[K.post]), team_id: TEAM, user_id: str(p[K.user]), onpage: str(p[K.onpage]), is_unread: n ? '1' : '0', total_count: str(n) };
    },
    [E + 'user_service/CommentTotal']: p => ({ status: 'success', total_count: str(db.comments.filter(c => c.post_uid === str(p[K.post])).length) }),

    [A + 'chat_service/setChat']: p => {
        const u = userById(p.user_id);
        if (!u) return fail('Unknown user');
        if (u.status !== '1') return fail('You are blocked');
        const m = { uid: str(p.message_indicator) || nextId(), message_indicator: str(p.message_indicator), user_id: u.user_id, team_id: str(p.team_id),
            room_name: str(p.room_name), message: str(p.message), message_type: str(p.message_type) || '1', mime_type: str(p.mime_type), date: str(p.date) || str(now()),
            onesignal_id: str(p.onesignal_id), isadmin: u.isadmin, deleted_by_admin: '0', en_text: '', de_text: '', sourcefrom: '0' };
        db.chat.push(m);
        return ok('Message saved', { result: m });
    },
    [A + 'chat_service/getChat']: p => {
        const viewer = str(p[K.user]), list = db.chat.filter(m => (!p[K.team] || m.team_id === str(p[K.team])) && !hides(viewer, m.user_id));
        const end = list.length - (page(p) - 1) * CHAT_PAGE, items = end > 0 ? list.slice(Math.max(0, end - CHAT_PAGE), end) : [];
        if (viewer && page(p) === 1) db.chatRead[viewer] = db.chat.length;
        return ok('Chat', { total_count: str(list.length), result: items.map(m => {
            const u = userById(m.user_id) || {};
            return { username: u.name || '', message: { ...m, username: u.name || '', profile_picture: u.profile_picture || '' } };
        }) });
    },
    [A + 'chat_service/UserDelete']: p => {
        const m = db.chat.find(x => (str(p[K.uid]) && x.uid === str(p[K.uid])) || (str(p[K.message]) && x.message_indicator === str(p[K.message]))), by = str(p[K.user]);
        if (!m) return fail('Unknown message');
        if (str(p[K.byAdmin]) === '1' && isAdmin(by)) Object.assign(m, { deleted_by_admin: '1', en_text: APP.deleted_text.en, de_text: APP.deleted_text.de });
        else if (m.user_id === by) db.chat.splice(db.chat.indexOf(m), 1);
        else return fail('Not allowed');
        return ok('Message deleted');
    },
    [A + 'chat_service/getReadIndication']: p => {
        const n = db.chat.slice(db.chatRead[str(p[K.user])] || 0).filter(m => m.user_id !== str(p[K.user]) && !hides(p[K.user], m.user_id)).length;
        return { status: 'success', room_id: TEAM, team_id: TEAM, user_id: str(p[K.user]), onpage: str(p[K.onpage]), is_unread: n ? '1' : '0', total_count: str(n) };
    },

    [A + 'article_comments_service/setArticleComments']: p => {
        const u = userById(p.user_id);
        if (!u || u.status !== '1') return fail(u ? 'You are blocked' : 'Unknown user');
        if (!str(p.comment).trim() && !(p._files || []).length) return fail('Comment missing');
        const c = { uid: nextId(), post_uid: str(p.post_uid), parent_uid: str(p.parent_uid) || '0', comment: str(p.comment), user_id: u.user_id,
            team_id: str(p.team_id), app_token: str(p.app_token), date: str(now()), status: '1', deleted_by_admin: '0', en_text: '', de_text: '', media: [] };
        saveComment(p, c);
        db.comments.push(c);
        if (db.onpage[(parentOf(c) || {}).user_id] === c.post_uid) db.read.add(c.uid);
        return ok('Comment saved', { result: commentOut(c, u.user_id) });
    },
    [A + 'article_comments_service/editArticleComments']: p => {
        const c = db.comments.find(x => x.uid === str(p.uid));
        if (!c || c.user_id !== str(p.user_id)) return fail('Not allowed');
        c.comment = str(p.comment);
        saveComment(p, c);
        return ok('Comment saved', { result: commentOut(c, c.user_id) });
    },
    [A + 'article_comments_service/getArticleComments']: p => {
        const viewer = p[K.user], list = db.comments.filter(c => c.post_uid === str(p[K.post]) && c.parent_uid === '0' && !hides(viewer, c.user_id)).reverse();
        return ok('Comments', { total_count: str(list.length), result: slice(list, page(p), PAGE).map(c => commentOut(c, viewer)) });
    },
    [A + 'article_comments_service/getCommentsReply']: p => {
        const viewer = p[K.user], list = db.comments.filter(c => c.parent_uid === str(p[K.parent]) && !hides(viewer, c.user_id));
        for (const r of list) if ((parentOf(r) || {}).user_id === str(viewer)) db.read.add(r.uid);
        return ok('Replies', { total_count: str(list.length), result: list.map(c => commentOut(c, viewer)) });
    },
    [A + 'article_comments_service/setCommentslike']: p => {
        const c = db.comments.find(x => x.uid === str(p.comment_id));
        if (!c || !userById(p.user_id)) return { status: false, error: 'Unknown comment or user', total_like: 0, like: 0, unlike: 0 };
        const l = (db.likes[c.uid] = db.likes[c.uid] || {});
        if (['1', '2'].includes(str(p.type))) l[str(p.user_id)] = str(p.type); else delete l[str(p.user_id)]; // 1 like, 2 dislike, else none
        const n = likes(c, p.user_id);
        return { status: true, error: '', total_like: +n.total_like, like: +n.like, unlike: +n.unlike };
    },
    [A + 'article_comments_service/UserDelete']: p => {
        const c = db.comments.find(x => x.uid === str(p[K.comment])), by = str(p[K.user]);
        if (!c) return fail('Unknown comment');
        if (str(p[K.byAdmin]) === '1' && isAdmin(by)) Object.assign(c, { deleted_by_admin: '1', en_text: APP.deleted_text.en, de_text: APP.deleted_text.de });
        else if (c.user_id === by) db.comments = db.comments.filter(x => x !== c && x.parent_uid !== c.uid);
        else return fail('Not allowed');
        return ok('Comment deleted');
    },

    [E + 'v1/latestUpdateIndicator']: p => ok('Updates', { total_count: str(repliesTo(p[K.user]).filter(r => !db.read.has(r.uid)).length) }),
    [E + 'v1/latestUpdate']: p => { // a reply counts as read once it was fetched here
        const user = str(p[K.user]), last = db.lastCall[user] || 0, items = slice(repliesTo(user).reverse(), page(p), PAGE);
        if (page(p) === 1) db.lastCall[user] = now();
        const out = items.map(r => ({ uid: r.uid, post_uid: r.post_uid, parent_uid: r.parent_uid, app_token: r.app_token,
            user_id: r.user_id, user_detail: pub(userById(r.user_id)), comment: r.comment, date: r.date, comment_time: +r.date, status: '1',
            is_read: db.read.has(r.uid) ? '1' : '0', last_call: last, is_reply: true }));
        items.forEach(r => db.read.add(r.uid));
        return out;
    },
    [E + 'v1/getSingleNews']: (p, base) => {
        const n = allNews().find(x => x.uid === str(p[K.uid]));
        return n ? ok('News', { result: [newsOut(n, p[K.user], base)] }) : fail('Unknown news');
    },
    [E + 'euro_news_service_new/get_news']: (p, base) => { // news_lang: the languages switched on, none meaning all
        const langs = str(p[K.newsLang]).split(',').filter(Boolean), list = allNews().filter(n => !langs.length || langs.includes(n.lang || 'de'));
        return ok('News', { total_count: str(list.length), result: slice(list, page(p), PAGE).map(n => newsOut(n, p[K.user], base)) });
    },
    [E + 'news_article_details_service/getArticleFeedbackCount']: p => feedback(p[K.article]),
    [P + 'serviceArticlesUserFeedback.php']: p => {
        const who = str(p[K.user]) || str(p[K.device]), t = str(p[K.feedback]);
        if (!allNews().some(n => n.uid === str(p[K.article])) || !/^[1-6]$/.test(t)) return fail('Unknown article or reaction');
        (db.reactions[str(p[K.article])] = db.reactions[str(p[K.article])] || {})[who] = t;
        return feedback(p[K.article]);
    },

    [E + 'v1/topPlayersV2']: p => {
        const rows = topPlayers(p[K.user]), list = slice(rows, page(p), TOP_PAGE), me = rows.find(r => r.self === '1');
        if (page(p) === 1 && me && !list.includes(me)) list.push(me);
        return list;
    },
    [E + 'v1/latestQuiz']: (p, base) => quizOut(QUIZ.slice().sort((a, b) => a.h - b.h)[0], p[K.user], base),
    [E + 'v1/oldQuiz']: (p, base) => QUIZ.slice().sort((a, b) => a.h - b.h).map(q => quizOut(q, p[K.user], base)),
    [P + 'serviceSetQuiz.php']: p => {
        const q = QUIZ.flatMap(questions).find(x => x.uid === str(p.question_id)), user = str(p.user_id);
        if (!q || !userById(user) || !/^[1-4]$/.test(str(p.ans_id))) return { ...fail('Unknown question, user or answer'), code: '0' };
        if (db.answers.some(a => a.user === user && a.question === q.uid)) return { ...fail('Already answered'), code: '0' };
        db.answers.push({ user, quiz: q.quiz, question: q.uid, ans: str(p.ans_id), correct: str(p.ans_id) === q.correct });
        return ok('Answer saved', { code: '1', is_correct: str(p.ans_id) === q.correct ? '1' : '0', correct_answer: q.correct });
    },
    [P + 'serviceGetQuiz.php']: p => {
        const q = quizById(p[K.quiz]), user = str(p[K.user]);
        if (!q) return { ...fail('Unknown quiz'), alluser_avg: '0', self_avg: '0', result: [] };
        const st = quizStats(q.uid, user), posted = str(T0 - q.h * 3600);
        return ok('Quiz', { alluser_avg: str(st.avg), self_avg: str(st.mine), result: questions(q).map(x => {
            const a = db.answers.find(y => y.user === user && y.question === x.uid);
            return { uid: x.uid, team_id: TEAM, category_id: q.uid, quizcategory_id: q.uid, sport_id: '1', status: '1', question: x.text, ans_1: x.ans[0],
                ans_2: x.ans[1], ans_3: x.ans[2], ans_4: x.ans[3], correct_answer: x.correct, created_on: posted, updated_on: posted,
                is_attempted: a ? '1' : '0', is_correct: a && a.correct ? '1' : '0', given_answer: a ? a.ans : '0' };
        }) });
    },
    [P + 'serviceResetQuiz.php']: p => {
        if (!quizById(p[K.quiz])) return { ...fail('Unknown quiz'), code: '0' };
        db.answers = db.answers.filter(a => !(a.user === str(p[K.user]) && a.quiz === str(p[K.quiz])));
        return ok('Quiz reset', { code: '1' });
    },

    [P + 'serviceGetAppVersion.php']: p => {
        const v = APP.version, older = (a, b) => { const x = a.split('.'), y = b.split('.'); for (let i = 0; i < 3; i++) if ((+x[i] || 0) !== (+y[i] || 0)) return (+x[i] || 0) < (+y[i] || 0); return false; };
        return { uid: v.uid, app_name: v.app_name, os: v.os, app_veersion: v.app_veersion, teamId: TEAM,
            Force_Update_Required: str(p[K.version]) && older(str(p[K.version]), v.min) ? '1' : '0' };
    },
    [P + 'serviceMatchesAll_new3.php']: p => (page(p) > 1 ? [] : matches().map(m => liveModel(m, p[K.token]))),
    [P + 'serviceAllMatchesLive.php']: // getLiveMatchesScores; its path names a club, matched by pattern
        p => matches().filter(m => m.live).map(m => liveModel(m, p[K.token])),
    [P + 'serviceNext_match.php']: () => nextMatch(),
    [P + 'serviceTable.php']: p => table(p[K.league]),
    [P + 'serviceTeamTournament.php']: () => SQ.tournaments.map(t => ({ betradar_uid: t, name: M.leagues[t] })),
    [P + 'serviceSquad_new.php']: p => squad(p[K.league]),
    [P + 'serviceCupTree.php']: p => cupTree(p[K.league]),
    [P + 'serviceYoutube.php']: (p, base) => VIDEOS.slice().sort((a, b) => a.h - b.h).slice(Math.max(1, +p[K.start] || 1) - 1)
        .slice(0, Math.max(1, +p[K.limit] || PAGE)).map(v => ({ uid: v.uid, title: v.title, desc: v.desc,
        videoid: v.videoid, thumb: base + 'img/video-' + v.videoid + '.png', published: str(T0 - v.h * 3600), team_uid: TEAM })),
    [P + 'serviceGetRadioChannel.php']: (p, base) => ({ uid: APP.radio.uid, teamId: TEAM, url: base + APP.radio.path, status: '1' }),
    [P + 'serviceInsertAppRating.php']: p => {
        if (!/^[1-5]$/.test(str(p.rating))) return { success: '0' };
        db.ratings.push({ teamId: str(p.teamId), os: str(p.os), apptoken: str(p.apptoken), rating: +p.rating, review: str(p.review), date: now() });
        return { success: '1' };
    },
    [E + 'v1/insertRequestFeed']: p => {
        if (!/^[1-6]$/.test(str(p.feed_type)) || !str(p.feed_name).trim() || !/^\S+\.\S+/.test(str(p.feed_url))) return fail('Please give a name and a URL');
        db.feeds.push({ feed_type: str(p.feed_type), feed_name: str(p.feed_name), feed_url: str(p.feed_url), user_id: str(p.user_id), team_id: str(p.team_id) });
        return ok('Thank you, your feed request #' + db.feeds.length + ' was received');
    },

    [B + 'save_apns_subscribe']: p => {
        if (!str(p.app_token)) return fail('Token missing');
        const s = subsOf(p.app_token);
        if (p.typeNews !== undefined) s.news = str(p.typeNews);
        if (str(p.matchid)) s.matches[str(p.matchid)] = TYPES.map(t => str(p[t]) || '0');
        return ok('Subscription saved');
    },
    [B + 'save_multi_subscribe_matches']: p => {
        if (!str(p.app_token)) return fail('Token missing');
        const s = subsOf(p.app_token), on = str(p.typeMatches) || '1';
        for (const item of str(p.data).split(',').map(x => x.trim()).filter(Boolean)) s.matches[item.split('_')[0]] = TYPES.map(() => on);
        return ok('Subscriptions saved');
    },
    [B + 'save_multi_unsubscribe_match']: p => {
        const s = subsOf(p.app_token);
        for (const item of str(p.typeMatches).split(',').map(x => x.trim()).filter(Boolean)) delete s.matches[item.split('_')[0]];
        return ok('Subscriptions removed');
    },
    [B + 'save_apns_unsubscribe']: p => { db.subs[str(p.app_token)] = { news: '0', matches: {} }; return ok('All subscriptions removed'); },
    [P + 'getMatchSubscriptionDetails.php']: p => {
        const s = subsOf(p[K.token]);
        return ok('Subscriptions', { result: Object.entries(s.matches).map(([id, t]) => {
            const o = { app_token: str(p[K.token]), matchid: +id, teamid: TEAM, sportuid: 1, typeNews: +s.news, status: '1' };
            TYPES.forEach((k, i) => { o[k] = +t[i]; });
            return o;
        }) });
    },
};

// ---- HTTP ----
const PNG = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPo6p8JAANZAbMW/ekEAAAAAElFTkSuQmCC', 'base64');
const WAV = (() => { // one second of a 440 Hz tone, 8 kHz 8-bit mono
    const n = 8000, b = Buffer.alloc(44 + n);
    b.write('RIFF', 0); b.writeUInt32LE(36 + n, 4); b.write('WAVEfmt ', 8); b.writeUInt32LE(16, 16); b.writeUInt16LE(1, 20); b.writeUInt16LE(1, 22);
    b.writeUInt32LE(8000, 24); b.writeUInt32LE(8000, 28); b.writeUInt16LE(1, 32); b.writeUInt16LE(8, 34); b.write('data', 36); b.writeUInt32LE(n, 40);
    for (let i = 0; i < n; i++) b[44 + i] = 128 + Math.round(60 * Math.sin(2 * Math.PI * 440 * i / 8000));
    return b;
})();

function readBody(req) {
    return new Promise((resolve, reject) => {
        const type = req.headers['content-type'] || '';
        if (type.startsWith('multipart/')) {
            const fields = { _files: [] }, bb = Busboy({ headers: req.headers });
            bb.on('field', (k, v) => { fields[k] = v; });
            bb.on('file', (k, stream, info) => {
                const chunks = [];
                stream.on('data', c => chunks.push(c)).on('end', () => {
                    if (!chunks.length) return;
                    const fid = nextId();
                    db.files[fid] = { mime: info.mimeType, data: Buffer.concat(chunks) };
                    fields._files.push({ field: k, name: info.filename, mime: info.mimeType, url: 'uploads/' + fid });
                });
            });
            bb.on('close', () => resolve(fields)).on('error', reject);
            req.pipe(bb);
        } else {
            const chunks = [];
            req.on('data', c => chunks.push(c)).on('end', () => resolve(qs.parse(Buffer.concat(chunks).toString('utf8')))).on('error', reject);
        }
    });
}

const server = http.createServer(async (req, res) => {
    const [rawPath, query] = req.url.split('?'), base = 'http://' + req.headers.host + '/';
    const p0 = decodeURIComponent(rawPath).replace(/\/+/g, '/').replace(/^\//, '').replace(/serviceAllMatches\w+Live/, 'serviceAllMatchesLive');
    const send = (code, type, body) => { res.writeHead(code, { 'Content-Type': type }); res.end(body); };
    if (/\.(png|jpe?g)$/i.test(p0)) return send(200, 'image/png', PNG); // any picture: one grey pixel
    if (p0 === APP.radio.path) return send(200, 'audio/wav', WAV);
    if (p0.startsWith('uploads/') && db.files[p0.slice(8)]) return send(200, db.files[p0.slice(8)].mime, db.files[p0.slice(8)].data);
    const n = p0.startsWith('news/') && allNews().find(x => x.uid === p0.slice(5));
    if (n) return send(200, 'text/html; charset=utf-8', `<html><body><h1>${n.title}</h1><p>${n.teaser}</p></body></html>`);
    const route = Object.keys(R).find(k => p0 === k || p0.endsWith('/' + k));
    if (!route) return send(404, 'application/json', JSON.stringify(fail('Unknown endpoint ' + p0)));
    try {
        const p = { ...Object.fromEntries(new URLSearchParams(query || '')), ...(req.method === 'POST' ? await readBody(req) : {}), _base: base };
        send(200, 'application/json; charset=utf-8', JSON.stringify(R[route](p, base)));
    } catch (e) {
        send(500, 'application/json', JSON.stringify(fail(e.message)));
    }
});

// ---- socket.io chat: rooms, users, relaying ----
// The app's client (socket.io-client 1.x, as its connect_timeout listener has it) speaks engine.io 3.
const io = new Server(server, { allowEIO3: true });
io.on('connection', socket => {
    let room = null, name = null;
    const count = () => (room && io.sockets.adapter.rooms.get(room) ? io.sockets.adapter.rooms.get(room).size : 0);
    const relay = (event, payload) => { if (room) socket.to(room).emit(event, payload); };
    socket.on('join room', r => {
        if (room) socket.leave(room);
        room = str(r);
        socket.join(room);
        socket.emit('join room', { room, numUsers: count() });
    });
    socket.on('add user', n => {
        name = str(n);
        socket.emit('login', { numUsers: count() });
        relay('user joined', { username: name, numUsers: count() });
    });
    socket.on('new message', d => {
        const u = userById((d || {}).user_id);
        if (!u || u.status === '1') relay('new message', { username: name || str((d || {}).username), message: d });
    });
    socket.on('delete message', d => relay('delete message', { username: name || str((d || {}).username), message: d }));
    socket.on('typing', () => relay('typing', { username: name }));
    socket.on('stop typing', () => relay('stop typing', { username: name }));
    socket.on('disconnect', () => { if (name) relay('user left', { username: name, numUsers: count() }); });
});

server.listen(+(process.env.PORT || 8090), () => console.log('listening on ' + server.address().port));
