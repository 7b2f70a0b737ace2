// Stand-in written for this project (stubs/): replaces the app's back end (every API `method` the app
// calls), the SMS gateway, the about page, images, the APK download, and Aliyun STS + OSS GetObject.
// An HTTP proxy target on 127.0.0.1: `node stubs/server/server.js [port]` prints STUB_PORT=<n>.
// State lives in memory, loaded from seed.json (POST /__reset reloads it). Node built-ins only.
'use strict';
const http = require('http'), fs = require('fs'), path = require('path'), zlib = require('zlib'), crypto = require('crypto');

const SEED = path.join(__dirname, 'seed.json');
const HOST = 'http://api.backend.example', APK_URL = 'http://api.app.example/download/fc.apk';
const md5 = s => crypto.createHash('md5').update(s).digest('hex');
const pad = (n, w = 2) => String(n).padStart(w, '0');
const ymd = d => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`;
const stamp = d => `${ymd(d)} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
const ago = (n, h = 10) => { const d = new Date(); d.setHours(h, 0, 0, 0); d.setDate(d.getDate() - n); return d; };
const now = () => stamp(new Date());
const r2 = x => Math.round(x * 100) / 100;
let S; // the whole state

// ---- state from the seed: dates are day offsets back from today ----
function load() {
  const s = JSON.parse(fs.readFileSync(SEED, 'utf8'));
  S = { version: s.version, parents: s.parents, objects: {}, sms: {}, uploads: {}, seq: 0, orderSeq: 0 };
  for (const c of s.courses) {
    c.creDate = c.updDate = stamp(ago(c.d)); delete c.d;
    S.objects[c.coursePath] = Buffer.from(`placeholder video for ${c.coursePath}\n`);
  }
  S.courses = s.courses;
  for (const pa of S.parents) {
    const st = pa.student, t = st.terminal;
    t.studentId = st.id; t.creDate = t.updDate = stamp(ago(t.d)); delete t.d;
    st.days = st.days.map(([d, state, tasks, selfs]) => {
      const day = ago(d), id = st.id * 1000 + d, w = day.getDay();
      const task = (k, i) => {
        const { start, len, ...x } = s.tasks[k], from = ago(d - start, 0), to = ago(d - start - len + 1, 0);
        return { id: id * 10 + i, ...x, startDate: stamp(from), endDate: stamp(to), dateNum: len };
      };
      const self = (k, i) => ({ id: id * 10 + 5 + i, stuId: st.id, state: 1, ...s.selfs[k], creDate: stamp(ago(d, 16)) });
      return { id, stuId: st.id, state, strDate: ymd(day), weekDay: w || 7,
        tasks: words(tasks).map(task), selfs: words(selfs).map(self) };
    }).sort((a, b) => b.strDate.localeCompare(a.strDate));
    for (const c of st.cart) { c.stuId = st.id; c.buyPrice = r2(c.price * c.buyCount); c.creDate = stamp(ago(c.d)); delete c.d; }
    for (const n of pa.notices) { n.parentId = pa.id; n.state = 0; n.strDate = stamp(ago(n.d)); delete n.d; }
    for (const p of pa.pays) { p.strDate = stamp(ago(p.d)); delete p.d; }
    for (const o of pa.orders) {
      o.creDate = o.payTime = stamp(ago(o.d)); delete o.d;
      o.state = 1; o.price = r2(o.lines.reduce((a, l) => a + l.price, 0)); o.cartIds = [];
      for (const l of o.lines) Object.assign(l, { orderId: o.orderId, creDate: o.creDate, updDate: o.creDate });
      S.orderSeq = Math.max(S.orderSeq, parseInt(o.orderId.slice(2)));
    }
  }
}
const words = s => s.split(' ').filter(Boolean);

// ---- API, routed by `method` ----
const ok = (data, msg = '成功', extra) => Object.assign({ success: true, msg }, data === undefined ? {} : { data }, extra);
const no = msg => ({ success: false, msg });
const NOUSER = no('用户不存在');
const who = id => S.parents.find(p => String(p.id) === String(id).trim());
const byMobile = m => S.parents.find(p => p.mobile === String(m || '').trim());
const user = (p, img = p.imgPath) => ({ id: p.id, mobile: p.mobile, password: p.password, name: p.name, imgPath: img, money: p.money });
const isMd5 = s => /^[0-9a-f]{32}$/i.test(s || '');
function page(list, q, withPaging) {
  const offset = Math.max(0, parseInt(q.offset) || 0), limit = parseInt(q.limit) > 0 ? parseInt(q.limit) : 10;
  const part = list.slice(offset, offset + limit);
  return withPaging ? part.map(x => ({ ...x, total: list.length, limit, offset, page: Math.floor(offset / limit) + 1 })) : part;
}
const dayRow = ({ id, stuId, state, strDate, weekDay }) => ({ id, stuId, state, strDate, weekDay });
const findOrder = id => { for (const p of S.parents) { const o = p.orders.find(x => x.orderId === id); if (o) return [p, o]; } return []; };

const api = {
  login(q) {
    const p = byMobile(q.mobile);
    if (!p) return no('该手机号未注册');
    if (!p.password) return no('该手机号未激活，请先注册');
    if (p.password !== String(q.password || '').toLowerCase()) return no('密码错误');
    return ok(user(p), '登录成功');
  },
  getStudentInfo(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const { id, stuName, shollName, gradeInfoName, claName } = p.student;
    return ok({ id, stuName, shollName, gradeInfoName, claName });
  },
  register(q) {
    const p = byMobile(q.mobile);
    if (!p) return no('该手机号不是学生端登记的家长手机号');
    if (p.password) return ok(undefined, '该手机号重复注册');
    p.registered = true;
    return ok(undefined, '注册成功');
  },
  setPassword(q) {
    const p = byMobile(q.mobile);
    if (!p || !(p.password || p.registered)) return no('该手机号未注册');
    if (!isMd5(q.password)) return no('密码格式错误');
    p.password = q.password.toLowerCase();
    return ok(undefined, '设置成功');
  },
  resetPassword(q) {
    const p = byMobile(q.mobile);
    if (!p || !p.password) return no('该手机号未注册');
    if (!isMd5(q.password)) return no('密码格式错误');
    p.password = q.password.toLowerCase();
    return ok(undefined, '修改成功');
  },
  checkParent(q) {
    const p = byMobile(q.mobile);
    return p && p.password ? ok(undefined, '验证成功') : no('该手机号未注册');
  },
  uploadAndroidImg(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const buf = Buffer.from(String(q.imgFile || '').replace(/^data:[^,]*,/, '').replace(/ /g, '+'), 'base64');
    const ext = buf[0] === 0x89 && buf.toString('latin1', 1, 4) === 'PNG' ? 'png' : buf[0] === 0xff && buf[1] === 0xd8 ? 'jpg' : '';
    if (!ext) return no('图片格式错误');
    const file = `/upload/head_${p.id}_${++S.seq}.${ext}`;
    S.uploads[file] = { buf, type: ext === 'png' ? 'image/png' : 'image/jpeg' };
    p.imgPath = file;
    return ok(file, '上传成功');
  },
  getParentInfo(q) { // login hands imgPath as a path (MineFragment prefixes the host); here it is a full URL
    const p = who(q.id); if (!p) return NOUSER;
    return ok(user(p, /^https?:/.test(p.imgPath) ? p.imgPath : HOST + p.imgPath));
  },
  getLastVersion: () => ok({ ...S.version }),
  getDownloadAppUrl: () => ok(APK_URL),
  msgCount(q) {
    const p = who(q.parentId); if (!p) return NOUSER;
    return ok(String(p.notices.filter(n => n.state === 0).length));
  },
  msgList(q) {
    const p = who(q.id); if (!p) return NOUSER;
    return ok(p.notices.filter(n => n.state === 0).map(({ id, parentId, type, content, strDate }) => ({ id, parentId, type, content, strDate })));
  },
  delMsgState(q) { // row delete, or the paid/cancelled pay notice handled: either way it leaves the list
    const p = who(q.parentId); if (!p) return NOUSER;
    const n = p.notices.find(x => String(x.id) === String(q.id) && x.state === 0);
    if (!n) return no('消息不存在');
    n.state = 1;
    return ok(undefined, '操作成功');
  },
  learnState(q) {
    const p = who(q.id); if (!p) return NOUSER;
    return ok(page(p.student.days.map(dayRow), q, true));
  },
  calendarPoint(q) {
    const p = who(q.id); if (!p) return NOUSER;
    if (!/^\d{4}-\d{2}$/.test(q.month || '')) return no('月份格式错误');
    return ok(p.student.days.filter(d => d.strDate.startsWith(q.month + '-')).map(dayRow).reverse());
  },
  detailedLearn(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const day = p.student.days.find(d => d.strDate === String(q.date || '').trim().slice(0, 10));
    const groups = new Map(), group = name => groups.get(name) || groups.set(name, { type: name }).get(name);
    if (day) {
      for (const t of day.tasks) (group(t.subjectName).data ||= []).push(t);
      for (const x of day.selfs) (group(x.subjectName).data1 ||= []).push(x);
    }
    return ok([...groups.values()]);
  },
  appFindTrailer(q) {
    const list = S.courses.filter(c => q.type === undefined || String(c.type) === String(q.type));
    return ok(page(list, q, true));
  },
  addMoney(q) {
    const p = who(q.id || q.userId); if (!p) return NOUSER;
    const m = r2(parseFloat(q.money !== undefined ? q.money : q.price));
    if (!(m > 0)) return no('充值金额错误');
    p.money = r2(p.money + m);
    p.pays.unshift({ name: String(q.payType) === '1' ? '银联充值' : '支付宝充值', payPrice: m, type: 1, strDate: now(), queryId: q.queryId });
    return ok(p.money.toFixed(2), '充值成功');
  },
  getPayList(q) {
    const p = who(q.parentId); if (!p) return NOUSER;
    return ok(page(p.pays, q).map(({ name, strDate, payPrice, type }) => ({ name, strDate, payPrice, type })));
  },
  PayCourseAndBook(q) {
    const p = who(q.id); if (!p) return NOUSER;
    return ok(p.student.cart.map(({ itemId, ...c }) => c));
  },
  createOrder(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const ids = String(q.cartIds || '').split(',').map(s => s.trim()).filter(Boolean);
    if (!ids.length) return no('未选择商品！');
    const lines = ids.map(id => p.student.cart.find(c => c.cartId === id));
    if (lines.includes(undefined) || new Set(ids).size !== ids.length) return no('商品不存在');
    const orderId = 'FC' + pad(++S.orderSeq, 4), t = now();
    p.orders.unshift({ orderId, state: 0, creDate: t, payTime: '', cartIds: ids, price: r2(lines.reduce((a, l) => a + l.buyPrice, 0)),
      lines: lines.map(l => ({ courseId: l.itemId, courseName: l.itemName, price: l.buyPrice, type: l.type, orderId, creDate: t, updDate: t })) });
    return ok(orderId, '下单成功');
  },
  payOrder(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const o = p.orders.find(x => x.orderId === q.orderId);
    if (!o) return no('订单不存在');
    if (o.state === 1) return no('订单已支付');
    const cart = p.student.cart;
    if (!o.cartIds.every(id => cart.some(c => c.cartId === id))) return no('订单中的商品已失效');
    if (p.money < o.price) return ok(o.orderId, '余额不足，请先充值', { type: '2' });
    p.money = r2(p.money - o.price);
    o.state = 1; o.payTime = now();
    p.student.cart = cart.filter(c => !o.cartIds.includes(c.cartId));
    p.pays.unshift({ name: '支付订单' + o.orderId, payPrice: o.price, type: 2, strDate: o.payTime });
    return ok(o.orderId, '支付成功', { type: '1' });
  },
  cancelOrder(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const o = p.orders.find(x => x.orderId === q.orderId);
    if (!o) return no('订单不存在');
    if (o.state === 1) return no('订单已支付，不能取消');
    p.orders.splice(p.orders.indexOf(o), 1);
    return ok(o.orderId, '订单已取消');
  },
  getOrderList(q) {
    const p = who(q.id); if (!p) return NOUSER;
    const paid = p.orders.filter(o => o.state === 1).sort((a, b) => b.payTime.localeCompare(a.payTime));
    return ok(page(paid, q).map(o => ({ data: o.orderId, type: o.payTime, msg: o.price.toFixed(2), data1: o.lines })));
  },
  getOrderDetail(q) {
    const [, o] = findOrder(q.orderId);
    if (!o) return no('订单不存在');
    return ok({ payMoney: o.price, orderId: o.orderId, payTime: o.payTime, orderDetail: o.lines });
  },
  findTerminalByPid(q) {
    const p = who(q.parentId); if (!p) return NOUSER;
    return ok({ ...p.student.terminal });
  },
  updateStateByPid(q) {
    const p = who(q.parentId); if (!p) return NOUSER;
    const state = Number(q.state);
    if (state !== 1 && state !== 2) return no('平板状态错误');
    Object.assign(p.student.terminal, { state, updDate: now() });
    return ok(String(state), state === 1 ? '启用成功' : '禁用成功');
  },
};

// ---- media: placeholder PNGs, the APK, uploaded pictures, OSS objects ----
const CRC = Array.from({ length: 256 }, (_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
const crc32 = b => { let c = -1; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8); return (c ^ -1) >>> 0; };
function chunk(type, data) {
  const b = Buffer.alloc(12 + data.length);
  b.writeUInt32BE(data.length, 0); b.write(type, 4, 'latin1'); data.copy(b, 8);
  b.writeUInt32BE(crc32(b.subarray(4, 8 + data.length)), 8 + data.length);
  return b;
}
function png(name, w = 64, h = 64) { // one solid colour, taken from the name
  const c = crypto.createHash('md5').update(name).digest(), row = Buffer.alloc(1 + 3 * w), ihdr = Buffer.alloc(13);
  for (let x = 0; x < w; x++) for (let i = 0; i < 3; i++) row[1 + 3 * x + i] = 60 + (c[i] % 150);
  ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr.set([8, 2, 0, 0, 0], 8);
  return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}
function apk() { // an empty zip archive whose comment names the version
  const note = Buffer.from('placeholder apk, versionCode ' + S.version.versionCode), end = Buffer.alloc(22);
  end.writeUInt32LE(0x06054b50, 0); end.writeUInt16LE(note.length, 20);
  return Buffer.concat([end, note]);
}
const aboutPage = () => `<!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<title>关于我们</title></head><body><h2>关于我们</h2><p>家长端：随时查看孩子的学习动态和学习日历，观看精选微课，
管理账户余额、订单和孩子的平板。</p><p>版本 ${S.version.versionName}</p></body></html>`;

function oss(req, res, key) {
  const rid = crypto.randomBytes(12).toString('hex').toUpperCase(), buf = S.objects[key];
  const err = (status, code, message) => send(res, status, 'application/xml;charset=UTF-8', `<?xml version="1.0" encoding="UTF-8"?>
<Error><Code>${code}</Code><Message>${message}</Message><RequestId>${rid}</RequestId><HostId>${req.headers.host}</HostId><Key>${key}</Key></Error>`, { 'x-oss-request-id': rid });
  if (!buf) return err(404, 'NoSuchKey', 'The specified key does not exist.');
  send(res, 200, key.endsWith('.mp4') ? 'video/mp4' : 'application/octet-stream', buf,
    { 'x-oss-request-id': rid, ETag: `"${md5(buf).toUpperCase()}"`, 'Last-Modified': new Date(Date.now() - 864e5).toUTCString() });
}
function sts() {
  const rnd = n => crypto.randomBytes(n).toString('base64').replace(/[^A-Za-z0-9]/g, '');
  return { AccessKeyId: 'STS.' + rnd(12), AccessKeySecret: rnd(24), SecurityToken: rnd(48),
    Expiration: new Date(Date.now() + 3600e3).toISOString().replace(/\.\d{3}Z$/, 'Z') };
}
function smsGateway(q) { // keeps each message per phone; the app reads nothing from the reply
  const to = String(q.sdst || '').split(',').map(s => s.trim()).filter(Boolean), text = q.smsg || '';
  const good = to.length && text && to.every(m => /^1\d{10}$/.test(m));
  if (good) for (const m of to) (S.sms[m] ||= []).push(text);
  return `<?xml version="1.0" encoding="utf-8"?>\n<SubmitResult><State>${good ? 0 : 1}</State><MsgID>${good ? ++S.seq : 0}</MsgID>` +
    `<MsgState>${good ? '提交成功' : '号码或内容错误'}</MsgState></SubmitResult>`;
}

// ---- HTTP ----
function send(res, status, type, body, headers = {}) {
  const buf = Buffer.isBuffer(body) ? body : Buffer.from(typeof body === 'string' ? body : JSON.stringify(body));
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': buf.length, ...headers });
  res.end(buf);
}
const TEXT = 'text/plain;charset=UTF-8', json = (res, obj) => send(res, 200, 'application/json;charset=UTF-8', obj);

function params(u, body) {
  const q = Object.fromEntries(u.searchParams);
  return Object.assign(q, Object.fromEntries(new URLSearchParams(body.toString('utf8'))));
}

function route(req, res, body) {
  const u = new URL(req.url, 'http://' + (req.headers.host || '127.0.0.1')), p = u.pathname;
  if (u.hostname.startsWith('fc-course.')) return oss(req, res, decodeURIComponent(p.slice(1)));
  const q = params(u, body);
  if (p === '/__sms') {
    const list = S.sms[String(q.mobile || '').trim()];
    return list ? send(res, 200, TEXT, list[list.length - 1]) : send(res, 404, TEXT, 'no sms');
  }
  if (p === '/__reset') { load(); return send(res, 200, TEXT, 'ok'); }
  if (p === '/__version') {
    if (!/^\d+$/.test(q.versionCode || '')) return send(res, 400, TEXT, 'versionCode?');
    S.version = { versionCode: q.versionCode, versionName: q.versionName || q.versionCode + '.0' };
    return json(res, S.version);
  }
  if (p === '/submitdata/Service.asmx/g_Submit') return send(res, 200, 'text/xml;charset=UTF-8', smsGateway(q));
  if (p === '/parents/oss/token') return json(res, sts());
  if (p === '/pages/about.html') return send(res, 200, 'text/html;charset=UTF-8', aboutPage());
  if (p === '/download/fc.apk') return send(res, 200, 'application/vnd.android.package-archive', apk());
  if (/^\/images\/[\w.-]+$/.test(p)) return send(res, 200, 'image/png', png(p));
  if (S.uploads[p]) return send(res, 200, S.uploads[p].type, S.uploads[p].buf);
  if (q.method !== undefined) {
    if (q.sign !== md5(q.method + 'dorvator')) return json(res, no('签名错误'));
    return json(res, Object.hasOwn(api, q.method) ? api[q.method](q) : no('接口不存在'));
  }
  send(res, 404, TEXT, 'not found');
}

load();
const server = http.createServer((req, res) => {
  const parts = [];
  req.on('data', c => parts.push(c));
  req.on('end', () => {
    try { route(req, res, Buffer.concat(parts)); } catch (e) { send(res, 500, TEXT, String(e && e.stack || e)); }
    if (process.env.STUB_LOG) console.error(`${req.method} ${req.url.slice(0, 200)} -> ${res.statusCode}`);
  });
});
server.listen(Number(process.argv[2]) || 0, '127.0.0.1', () => console.log('STUB_PORT=' + server.address().port));
