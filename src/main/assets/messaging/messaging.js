// Joins the game page and the app: a message the page posts with a "method" goes to the app's
// native port "browser"; what the app posts back ({callbackFunctionId, data}) reaches the page as a
// window message.
const port = browser.runtime.connectNative("browser");
window.addEventListener("message", event => {
  if (event.source === window && event.data && event.data.method) {
    port.postMessage(event.data);
  }
});
port.onMessage.addListener(message => window.postMessage(message, "*"));
